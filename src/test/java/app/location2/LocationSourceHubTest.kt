package app.location2

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.location.AndroidLocationProvider
import app.location.DelegatingLocationProvider
import app.location.LocationKey
import app.location.LocationSource
import app.location.LocationUpdateRequest
import com.obrotia.maastokartat.preferences.AppPreferences
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The hub takes locations from the source AppPreferences.locationSource names, and moves its listeners when the setting changes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationSourceHubTest {
    @Test
    fun gpsOnlySettingDeliversLocationManagerFixesAndGoogleSettingMovesTheListener() {
        val app: Application = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val settings = AppPreferences(app)
        settings.locationSource = AppPreferences.LOCATION_SOURCE_ANDROID_DIRECT
        val locationManager = app.getSystemService(LocationManager::class.java)
        val fused = object : DelegatingLocationProvider() {} // stands for the fused provider: records its listeners
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        val hub = LocationSourceHub(scope, settings, Provider { AndroidLocationProvider(locationManager) }, Provider<LocationSource> { fused },
            Provider { error("the mock source is not chosen") })
        val received = mutableListOf<Location>()
        val listener = object : LocationKey {
            override fun onSourceChanged(enabled: Boolean, source: LocationSource) {}
            override fun onLocationChanged(location: Location, source: LocationSource) { received += location }
        }
        hub.requestLocationUpdates(LocationUpdateRequest(intervalMillis = 0L), listener, Looper.getMainLooper())
        shadowOf(Looper.getMainLooper()).idle()

        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 60.17; longitude = 24.94; time = 1L }
        shadowOf(locationManager).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(60.17 to 24.94), received.map { it.latitude to it.longitude })

        settings.locationSource = AppPreferences.LOCATION_SOURCE_GOOGLE
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fused.listenerItems.containsKey(listener))
        scope.cancel()
    }
}
