/*
 * Streams pressure readings into a producer channel from the device's first pressure sensor. A
 * PressureSensorListener receives the channel and a SlidingAverage. It is registered with the
 * sampling period and report latency from PressureSensorConfig, and the collector then suspends
 * until the channel closes.
 */
package app.location2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.common.DeferredAction
import app.common.SlidingAverage
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import logging.Log

class PressureSensorCollector(private val sensorSupport: SensorSupport) {
    suspend fun collect(scope: ProducerScope<Float>) {
        val context = sensorSupport.context
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Throws UnsupportedOperationException when the device lists no pressure sensor, so no
        // listener is registered in that case.
        val sensor = sensorManager.getSensorList(Sensor.TYPE_PRESSURE)?.firstOrNull() ?: throw UnsupportedOperationException("No pressure sensor available")
        val slidingWindow = SlidingAverage(10, 4, null)
        val listener = PressureSensorListener(slidingWindow, scope)
        Log.i("Registering listener for pressure sensor ${sensor.name} from ${sensor.vendor}")

        val sensorManager1 = sensorSupport.sensorManager.value
        sensorManager1.registerListener(listener, sensor, PressureSensorConfig.samplingPeriodUs, PressureSensorConfig.maxReportLatencyUs)
        val deferredAction1 = DeferredAction(sensorSupport, 8, listener)
        // The DeferredAction runs as the awaitClose block once the channel is closed or the
        // producer is cancelled.
        scope.awaitClose(deferredAction1)
    }
}
