package com.obrotia.maastokartat.item.detail

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.di.AppComponent
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.main.MainFragment
import com.obrotia.maastokartat.main.MapFragment
import com.obrotia.maastokartat.main.recordingState
import com.obrotia.maastokartat.main.toggleRecording
import com.obrotia.maastokartat.preferences.AppPreferences
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The recorded track's screen, opened while recording as the map's recorder controls open it, shows the track's statistics. */
@RunWith(RobolectricTestRunner::class)
class RecordedTrackDetailTest {
    private val application = RuntimeEnvironment.getApplication() as MyApplication
    private val graph = application.generatedComponent() as AppComponent

    /** A new process has no last location (the service's companion keeps it for the process). */
    @Before
    fun noLastLocation() {
        LocationTrackingService.locationFixes.value = null
    }

    @Test
    fun `the recorded track screen shows the recording's time and distance`() {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        (graph.preferencesProvider.get() as AppPreferences).locationSource = AppPreferences.LOCATION_SOURCE_ANDROID_DIRECT
        val main = AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        val mapFragment = (main as androidx.fragment.app.FragmentActivity).supportFragmentManager
            .findFragmentById(R.id.main_fragment)!!.childFragmentManager.findFragmentById(R.id.map) as MapFragment
        val recorder = graph.trackRecorderProvider.get()
        mapFragment.trackRecorderController.let { it.toggleRecording(it.recordingState.value) }
        assertTrue(await { recorder.isTracking })
        val locationManager = application.getSystemService(LocationManager::class.java)
        val start = System.currentTimeMillis()
        for (i in 0..2) {
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 61.5 + i * 50 / 111_320.0; longitude = 23.8; accuracy = 5f; time = start + i * 10_000L
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + i * 10_000_000_000L
            })
            assertTrue(await { recorder.locationSource.trackData!!.segments.sumOf { it.points.size } > i })
        }

        val detail = AndroidHost.start(Intent(application, RecordedTrackDetailActivity::class.java))
        var texts = emptyList<String>()
        await { AndroidHost.visibleTexts(detail.window.decorView).also { texts = it }.any { "100" in it } }
        assertTrue(texts.toString(), "100 m" in texts)
        assertTrue(texts.toString(), "0:20" in texts)
    }

    private fun await(condition: () -> Boolean): Boolean {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }
}
