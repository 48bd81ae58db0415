/*
 * Bridges sensor callbacks into a flow producer: accuracy callbacks send the accuracy, and sensor
 * events send theirs only until a shared flag records a send.
 */
package app.compass

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlinx.coroutines.channels.ProducerScope
import kotlin.jvm.internal.Ref

class CompassSensorListener(
    private val accuracyReported: Ref.BooleanRef,
    private val flowProducer: ProducerScope<Int>,
) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        // Report the initial accuracy from the first event if none was delivered yet.
        if (!accuracyReported.element) {
            onAccuracyChanged(event.sensor, event.accuracy)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        accuracyReported.element = true
        // trySend never suspends, so the sensor callback thread is not blocked.
        flowProducer.trySend(accuracy)
    }
}
