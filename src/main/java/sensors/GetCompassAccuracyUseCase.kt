package sensors

import kotlinx.coroutines.flow.Flow

/** The accuracy of the compass, while collected. */
fun interface GetCompassAccuracyUseCase {
    operator fun invoke(): Flow<CompassAccuracy>
}
