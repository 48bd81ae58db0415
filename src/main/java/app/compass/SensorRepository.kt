package app.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.display.DisplayManager
import android.view.Display
import javax.inject.Inject

class SensorRepository @Inject constructor(
    val context: Context,
) {
    /**
     * Lazy, so the system service is looked up only when a sensor is first needed.
     */
    val sensorManager: SensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }

    /**
     * Each getDefaultSensor gives null when the device lacks that type; callers pick fallbacks
     * from that.
     */
    val gyroscopeSensor: Sensor? by lazy {
        sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE_UNCALIBRATED)
    }

    val accelerometerSensor: Sensor? by lazy {
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    val magneticSensor: Sensor? by lazy {
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    }

    val rotationVectorSensor: Sensor? by lazy {
        sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    }

    /** The magnetic field sensor, uncalibrated where the device has one (its bias is taken out of each reading). */
    val uncalibratedMagneticSensor: Sensor? by lazy {
        // Falls back to the calibrated sensor, which can itself be null.
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED) ?: magneticSensor
    }

    /** The default display, whose rotation the compass heading is turned by. */
    val display: Lazy<Display?> = lazy {
        (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)
    }

    companion object
}
