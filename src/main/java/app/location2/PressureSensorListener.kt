/*
 * Feeds the first value of each pressure event into a sliding-average filter and sends the trimmed
 * mean to the producer channel once it is a number; accuracy changes are only logged.
 */
package app.location2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import app.common.SlidingAverage
import app.logging.Log2
import kotlinx.coroutines.channels.ProducerScope

class PressureSensorListener(
    private val filter: SlidingAverage,
    private val sink: ProducerScope<Float>
) : SensorEventListener {
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        Log2.debug("Pressure sensor accuracy changed: $accuracy")
    }

    override fun onSensorChanged(event: SensorEvent) {
        val pressure = event.values[0]
        filter.add(pressure)
        if (!filter.trimmedMean().isNaN()) sink.trySend(filter.trimmedMean())
    }
}
