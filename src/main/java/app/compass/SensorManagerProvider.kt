/*
 * Lazy initializer for CompassSensors: kind 0 fetches the system sensor manager, and any other
 * kind the default magnetic field sensor, which first forces the manager's lazy value.
 */
package app.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager

internal class SensorManagerProvider(
    private val holder: CompassSensors,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> holder.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        else -> (holder.sensorManager.value as SensorManager).getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }
}
