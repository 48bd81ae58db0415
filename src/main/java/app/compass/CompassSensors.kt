/*
 * Supplies compass accuracy levels as a flow, resolving the sensor manager (kind 0) and magnetic
 * field sensor (kind 1) lazily through SensorManagerProvider.
 */
package app.compass

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import sensors.GetCompassAccuracyUseCase

class CompassSensors @Inject constructor(val context: Context) : GetCompassAccuracyUseCase {
    val sensorManager =
        lazy(
            SensorManagerProvider(
                this,
                0
            )
        )
    val compassSensor =
        lazy(SensorManagerProvider(this, 1))

    override fun invoke(): Flow<AccuracyLevel> = accuracyLevels()
}
