/*
 * Supplier resolving sensor-related services from a SensorRepository by kind: 0 the sensor
 * manager, 1 a magnetic field sensor, 2 the accelerometer, 3 the rotation vector sensor, and any
 * other kind the default display.
 */
package app.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.view.Display

class SensorSupplier(
    private val sensorHost: SensorRepository,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> sensorHost.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Falls back to the calibrated magnetic field sensor.
        1 -> sensorHost.let {
            it.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED)
                ?: it.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        }
        // getDefaultSensor returns null when the device lacks the sensor, so kinds 1 to 3 can
        // yield null.
        2 -> sensorHost.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        3 -> sensorHost.sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        else -> (sensorHost.context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(
            Display.DEFAULT_DISPLAY
        )
    }
}
