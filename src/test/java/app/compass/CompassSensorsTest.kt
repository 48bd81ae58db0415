package app.compass

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSensor
import sensors.GetCompassAccuracyUseCase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompassSensorsTest {

    /** The map's compass accuracy: the magnetic sensor's accuracy report reaches the map as a level, and collecting stops listening. */
    @Test
    fun compassAccuracyFollowsTheMagneticSensor() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensorManager).addSensor(sensor)
        val useCase: GetCompassAccuracyUseCase = CompassSensors(context)

        val first = async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) { useCase().first() }
        val listener = shadowOf(sensorManager).listeners.single()
        listener.onAccuracyChanged(sensor, SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM)

        assertEquals(AccuracyLevel.MEDIUM, first.await())
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
    }
}
