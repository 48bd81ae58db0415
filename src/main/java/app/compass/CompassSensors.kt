package app.compass

import android.content.Context
import javax.inject.Inject

class CompassSensors @Inject constructor(val context: Context) {
    val sensorManager =
        lazy(
            SensorManagerProvider(
                this,
                0
            )
        )
    val compassSensor =
        lazy(SensorManagerProvider(this, 1))
}
