package sensors

import kotlinx.coroutines.flow.Flow

/** The compass bearing in degrees from north, while collected. */
fun interface GetCompassBearingUseCase {
    operator fun invoke(): Flow<Float>
}
