package app.track3

import android.app.Application
import app.track.TrackPoint
import app.trackdata.TrackData
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.item.edit.PlannedTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A track's statistics from its points, and a planned route's length. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackStatsTest {

    @Test
    fun statisticsOfAKnownTrack() = runBlocking {
        // Three points 0.01° of latitude (about 1113 m) apart, a minute apart, climbing 30 m then dropping 10 m.
        val data = TrackData().apply {
            addPoint(TrackPoint(1_000, LatLng(60.00, 24.9), 100.0))
            addPoint(TrackPoint(61_000, LatLng(60.01, 24.9), 130.0))
            addPoint(TrackPoint(121_000, LatLng(60.02, 24.9), 120.0))
        }

        val stats = TrackStatsProvider(Dispatchers.Default)(data)

        assertEquals(2 * 1113.0, stats.distance, 10.0)
        assertEquals(120_000L, stats.duration)
        assertEquals(30.0, stats.ascent, 1e-9)
        assertEquals(10.0, stats.descent, 1e-9)
    }

    @Test
    fun plannedRouteLengthFromItsPoints() {
        val route = PlannedTrack()
        route.addPoint(TrackPoint(0L, LatLng(60.00, 24.9)))
        route.addPoint(TrackPoint(0L, LatLng(60.01, 24.9)))
        assertEquals(1113.0, route.length(), 5.0)

        // A new point drops the cached length.
        route.addPoint(TrackPoint(0L, LatLng(60.01, 24.92)))
        assertEquals(1113.0 + 1113.0 * 2 * Math.cos(Math.toRadians(60.01)), route.length(), 10.0)
    }
}
