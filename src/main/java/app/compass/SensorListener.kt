package app.compass

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.os.SystemClock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope

internal class SensorListener(
    private val lastEmissionTime: Ref.LongRef,
    private val minIntervalMs: Int,
    private val producer: ProducerScope<FloatArray>,
) : SensorEventListener {

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent) {
        val now = SystemClock.elapsedRealtime()
        // Drops events closer than minIntervalMs to the last sent one; with the ref starting at 0,
        // the first event passes.
        if (now - lastEmissionTime.element < minIntervalMs) return
        lastEmissionTime.element = now

        // The array is cloned because the framework may reuse event objects; trySend never
        // suspends the sensor callback.
        producer.trySend(event.values.clone())
    }
}
