package com.obrotia.maastokartat.item.detail

import app.di.AppComponent
import app.events.Event
import app.track.TrackPoint
import app.trackdata.TrackData
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The track detail screen shows the statistics of the track's saved points. */
@RunWith(RobolectricTestRunner::class)
class TrackDetailActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = (context as MyApplication).generatedComponent() as AppComponent

    @Test
    fun showsTheStatisticsOfTheTrack() = runBlocking {
        val points = TrackData().apply {
            for (i in 0..10) addPoint(TrackPoint(i * 60_000L, LatLng(61.0 + i * 0.001, 24.0), 100.0 + i, 0))
        }
        val track = Event().apply { title = "Shore"; symbol = "hike"; timestamp = 2000; length = 1112f; duration = 600_000L; trackData = points }
        graph.createAuthRemote().updateTrackData(track)
        graph.dao1Provider.get().emitCreatedItems(listOf(track))

        val activity = AndroidHost.start(TrackDetailActivity.createIntent(context, track.itemId, false))
        val shown = AndroidHost.runUntil(10_000) {
            activity.window.decorView.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
            AndroidHost.visibleTexts(activity.window.decorView).containsAll(listOf("1.11 km", "10:00"))
        }
        assertTrue(AndroidHost.visibleTexts(activity.window.decorView).toString(), shown)
    }
}
