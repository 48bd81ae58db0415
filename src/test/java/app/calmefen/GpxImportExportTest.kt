package app.calmefen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.common.GpxPointListener
import app.common.Resource
import app.common.TrackImporter
import app.di.AppComponent
import app.events.Event
import app.gpx.GpxItem
import app.gpx.GpxParser
import app.model.Place
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.sharing.ImportActivity
import item.Group
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A GPX file (a waypoint with a type extension, a fell track above 1000 m) opened with the import screen (a VIEW intent, as the manifest declares) imported into the database, and shared back as GPX / ZIP. */
@RunWith(RobolectricTestRunner::class)
class GpxImportExportTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = (context as MyApplication).generatedComponent() as AppComponent

    private fun pointsOf(track: Event) = track.trackData!!.segments.flatMap { it.points }.map { Triple(it.timestamp, it.latLng, it.altitude) }

    @Test
    fun gpxWithTwoWaypointsAndATrackIsImportedAndSharedBack() = runBlocking {
        val places = graph.networkProvider.get()
        val tracks = graph.dao1Provider.get()
        val group = graph.cacheProvider.get().createGroup(Group().apply { title = "Trips" })
        val gpx = File(context.cacheDir, "trip.gpx").apply { writeText(GPX) }
        val activity = AndroidHost.start(Intent(Intent.ACTION_VIEW, Uri.fromFile(gpx)).setClass(context, ImportActivity::class.java))
        val viewModel = ViewModelProvider(activity as ImportActivity)[CalmeFenViewModel::class.java]
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.groupsFlow.value !is Resource.Success && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(2, 1), viewModel.groupsFlow.value!!.data!!.let { listOf(it.places.size, it.tracks.size) })

        val result = viewModel.importAll(true, true, group.itemId, "flag", 5, "hike", 9) as ImportSuccess
        assertEquals(listOf(2, 1), listOf(result.places.added, result.tracks.added))

        // (the app's example content is in other groups)
        val savedPlaces = places.localSource.observeAll().first().filter { it.groupId == group.itemId }.sortedBy { it.title }
        assertEquals(listOf("Cabin", "Spring"), savedPlaces.map { it.title })
        assertEquals(LatLng(61.5, 23.75), savedPlaces[0].location)
        assertEquals(listOf("flag", "boat"), savedPlaces.map { it.symbol })
        assertTrue(savedPlaces.all { it.color == 5 })
        val track = tracks.localSource.observeAll().first().single { it.groupId == group.itemId }
        assertEquals(listOf("Ridge", "hike", group.itemId, 120_000L), listOf(track.title, track.symbol, track.groupId, track.duration))
        assertEquals(2226.0, track.length.toDouble(), 10.0) // 0.02° of latitude
        AppComponent.provideTrackDataLoader(graph).fetchTrackData(track)
        val expected = listOf(
            Triple(1_600_000_000_000L, LatLng(61.0, 24.0), 1100.0),
            Triple(1_600_000_060_000L, LatLng(61.01, 24.0), 1110.5),
            Triple(1_600_000_120_000L, LatLng(61.02, 24.0), 1105.0),
        )
        assertEquals(expected, pointsOf(track))

        // Shared alone, the track is a GPX file that parses back to the same points
        val sharing = graph.searchProvider.get()
        val shared = tracks.localSource.observeAll().first().single { it.groupId == group.itemId }
        val file = sharing.writeShareFile(listOf(shared))
        assertEquals("Ridge.gpx", file.name)
        val parsed = ArrayList<GpxItem>()
        file.inputStream().use { GpxParser(GpxPointListener(parsed)).parse(it) }
        assertEquals(expected, pointsOf(parsed.single() as Event))

        // Shared with a place, they go in a ZIP that the import reads back
        val zip = sharing.writeShareFile(listOf(shared, savedPlaces[1]))
        assertEquals("2_items.zip", zip.name)
        val items = TrackImporter.importTempFile(context, zip.inputStream())
        assertEquals(listOf("Ridge", "Spring"), items.map { it.title })
        assertEquals(expected, pointsOf(items[0] as Event))
        assertEquals(LatLng(61.6, 23.8), (items[1] as Place).location)

        // A .loc waypoint file (no GPX, no ZIP) is read as places
        val loc = """<?xml version="1.0" encoding="UTF-8"?><loc version="1.0"><waypoint><name id="GC1"><![CDATA[Old mill]]></name><coord lat="60.5" lon="22.25"/></waypoint></loc>"""
        val waypoints = TrackImporter.importTempFile(context, loc.byteInputStream())
        assertEquals(listOf("GC1 Old mill" to LatLng(60.5, 22.25)), waypoints.map { it.title to (it as Place).location })
    }

    private companion object {
        const val GPX = """<?xml version="1.0" encoding="UTF-8"?>
<gpx version="1.1" creator="test" xmlns="http://www.topografix.com/GPX/1/1">
  <wpt lat="61.5" lon="23.75"><name>Cabin</name><time>2020-09-13T12:00:00Z</time><extensions><type>hut</type></extensions></wpt>
  <wpt lat="61.6" lon="23.8"><name>Spring</name><sym>boat</sym></wpt>
  <trk><name>Ridge</name><trkseg>
    <trkpt lat="61.0" lon="24.0"><ele>1100</ele><time>2020-09-13T12:26:40Z</time></trkpt>
    <trkpt lat="61.01" lon="24.0"><ele>1110.5</ele><time>2020-09-13T12:27:40Z</time></trkpt>
    <trkpt lat="61.02" lon="24.0"><ele>1105</ele><time>2020-09-13T12:28:40Z</time></trkpt>
  </trkseg></trk>
</gpx>"""
    }
}
