package app.compass

import android.app.Application
import android.content.Context
import android.Manifest
import android.hardware.GeomagneticField
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.di.AppComponent
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MapControls
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.main.MainActivity
import com.obrotia.maastokartat.main.MainFragment
import com.obrotia.maastokartat.main.MapFragment
import com.obrotia.maastokartat.preferences.AppPreferences
import java.time.Duration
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
import org.robolectric.shadows.SensorEventBuilder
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

    /**
     * The compass from the program's start: with the camera following the location, the main screen's
     * follow-heading toggle turns the map with the compass; the accelerometer's and magnetometer's events
     * (device flat, pointing magnetic east) reach the map camera as that heading turned by the declination
     * at the fed position.
     */
    @Test
    @Config(application = MyApplication::class)
    fun followHeadingTurnsTheMainMapWithTheCompass() {
        val application = RuntimeEnvironment.getApplication() as MyApplication
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        ((application.generatedComponent() as AppComponent).preferencesProvider.get() as AppPreferences).locationSource =
            AppPreferences.LOCATION_SOURCE_ANDROID_DIRECT
        val sensorManager = application.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensorManager).addSensor(accelerometer)
        shadowOf(sensorManager).addSensor(magnetometer)
        // the device has a compass: else the start-up checks turn the heading over to GPS
        shadowOf(application.packageManager).setSystemFeature("android.hardware.sensor.compass", true)
        val activity = AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!) as MainActivity
        val main = activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as MainFragment
        val map = main.childFragmentManager.findFragmentById(R.id.map) as MapFragment

        val position = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 60.17; longitude = 24.94; accuracy = 5f; time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(position)
        awaitMainLooper { MapControls.control(activity, "Turn map with heading") != null }
        MapControls.click(activity, "Turn map with heading")

        val declination = GeomagneticField(60.17f, 24.94f, 0f, position.time).declination
        awaitMainLooper {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(0f, 0f, 9.81f))
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), accelerometer)
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(magnetometer).setValues(floatArrayOf(-20f, 0f, -40f))
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build(), magnetometer)
            Math.abs(map.map!!.cameraPosition.bearing - (90f + declination)) < 1f
        }
        assertTrue(map.mapViewModel.followHeadingActive.value)
        assertEquals(90f + declination, map.mapViewModel.heading.value.bearing, 1f)
    }

    private fun awaitMainLooper(condition: () -> Boolean) = assertTrue("timed out", AndroidHost.idleUntil(condition))
}
