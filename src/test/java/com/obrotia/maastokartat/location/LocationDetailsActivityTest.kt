package com.obrotia.maastokartat.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.di.AppComponent
import com.google.android.material.navigation.NavigationView
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.preferences.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationDetailsActivityTest {
    private val application = RuntimeEnvironment.getApplication() as MyApplication
    private val graph = application.generatedComponent() as AppComponent

    private fun feed(latitude: Double, longitude: Double, seconds: Long) {
        shadowOf(application.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; accuracy = 8f; time = System.currentTimeMillis() + seconds * 1000
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + seconds * 1_000_000_000
        })
    }

    @Test
    fun `with a position in the map's area the drawer opens the location details, which show the GPS status and each position`() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        (graph.preferencesProvider.get() as AppPreferences).locationSource = AppPreferences.LOCATION_SOURCE_ANDROID_DIRECT
        val main = AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        feed(60.17, 24.94, 0)
        assertTrue(AndroidHost.runUntil { LocationTrackingService.lastLocation() != null })
        val navigation = main.findViewById<NavigationView>(R.id.nav_view)!!
        (navigation.parent as DrawerLayout).openDrawer(GravityCompat.START, false)
        navigation.menu.performIdentifierAction(R.id.nav_history, 0)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LocationDetailsActivity::class.java.name, intent.component!!.className)

        val details = AndroidHost.start(intent)
        val texts = { AndroidHost.visibleTexts(details.window.decorView) }
        assertTrue(texts().toString(), AndroidHost.runUntil { texts().containsAll(listOf("GPS on", "Latitude: 60.170000°")) })
        assertTrue(texts().toString(), texts().containsAll(listOf("Longitude: 24.940000°", "Accuracy: 8 m", "Provider: gps")))
        feed(60.2, 25.0, 10)
        assertTrue(texts().toString(), AndroidHost.runUntil { texts().containsAll(listOf("Latitude: 60.200000°", "Longitude: 25.000000°")) })
    }
}
