package sensors

import kotlinx.coroutines.flow.Flow

/** Whether the user is moving, while collected. */
fun interface IsMovingUseCase {
    operator fun invoke(): Flow<Boolean>
}
