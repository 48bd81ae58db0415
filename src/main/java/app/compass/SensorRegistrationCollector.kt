/*
 * Turns compass accuracy callbacks into a cold flow that registers a listener on collection and
 * unregisters it when the collector stops.
 */
package app.compass

import android.hardware.Sensor
import android.hardware.SensorManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.jvm.internal.Ref

/**
 * Emits the accuracy of the compass sensor using [SensorManager].
 */
fun CompassSensors.observedCompassSignals(): Flow<Int> = callbackFlow {
    // Created per collection, so each collector gets its own initial accuracy report.
    val accuracyReported =
        Ref.BooleanRef()
    val listener =
        CompassSensorListener(
            accuracyReported,
            this
        )
    (sensorManager.value as SensorManager).registerListener(
        listener,
        compassSensor.value as Sensor,
        SensorManager.SENSOR_DELAY_UI
    )
    // awaitClose keeps the producer open until cancellation, then its block removes the listener.
    awaitClose { (sensorManager.value as SensorManager).unregisterListener(listener) }
}
