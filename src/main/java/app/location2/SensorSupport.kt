/*
 * Provides a conflated flow of filtered pressure readings and a check for a pressure sensor.
 * Collecting altitudeFlow registers a PressureSensorListener on the default pressure sensor at
 * normal delay. The listener pushes filtered values into the callbackFlow channel, and closing the
 * flow unregisters it.
 */
package app.location2

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import app.common.SlidingAverage
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

class SensorSupport @Inject constructor(
    private val context: Context
) {

    private val sensorManager: SensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * Observes pressure sensor readings. This flow is conflated - observer processing
     * backpressure is applied by dropping intermediate values.
     */
    val altitudeFlow by lazy {
        callbackFlow<Float> {
            val listener = PressureSensorListener(SlidingAverage(10, 4, null), this)
            sensorManager.registerListener(
                listener,
                sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE),
                SensorManager.SENSOR_DELAY_NORMAL
            )
            // awaitClose keeps the producer open until the collector cancels; callbackFlow fails
            // if its block returns without it.
            awaitClose { sensorManager.unregisterListener(listener) }
        }.conflate()
    }

    companion object {

        /** Returns true if the device has a pressure sensor. */
        fun hasPressureSensor(context: Context): Boolean {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // The result is false when the sensor list is empty or null.
            return sensorManager.getSensorList(Sensor.TYPE_PRESSURE)?.firstOrNull() != null
        }
    }
}
