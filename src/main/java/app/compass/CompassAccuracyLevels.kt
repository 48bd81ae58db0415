package app.compass

import android.hardware.SensorManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The compass sensor's accuracy reports as [AccuracyLevel]s, while collected. */
fun CompassSensors.accuracyLevels(): Flow<AccuracyLevel> = observedCompassSignals().map { status ->
    when (status) {
        SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> AccuracyLevel.HIGH
        SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> AccuracyLevel.MEDIUM
        SensorManager.SENSOR_STATUS_ACCURACY_LOW -> AccuracyLevel.LOW
        SensorManager.SENSOR_STATUS_UNRELIABLE -> AccuracyLevel.UNRELIABLE
        else -> AccuracyLevel.UNKNOWN
    }
}
