package app.calmefen

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import androidx.room.Room
import app.common.GpxPointListener
import app.common.Resource
import app.common.TrackImporter
import app.data.PlaceRepository
import app.data.TrackRepository
import app.data.db.GroupMapper
import app.data.db.PlaceMapper
import app.data.db.PlaceRepositoryImpl
import app.data.db.TrackMapper
import app.events.Event
import app.gpx.GpxItem
import app.gpx.GpxParser
import app.model.Place
import app.repository.GroupRepository
import app.storage.di.TrackDataModule
import app.track.TrackPoint
import app.track2.TrackCache
import app.track2.TrackDataStore
import app.track3.TrackDataLoader
import app.track3.TrackDataUpdater
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.persistence.local.AppDatabase
import item.Group
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** A GPX file imported through the import screen's view model into the database, and shared back as GPX / ZIP. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpxImportExportTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val db = Room.databaseBuilder(context, AppDatabase::class.java, "import.db").addMigrations(*AppDatabase.MIGRATIONS).build()
    private val groups = GroupRepository(scope, PlaceRepositoryImpl(db.itemGroupDao, GroupMapper()))
    private val places = PlaceRepository(scope, app.data.db.PlaceRepository(db.placeDao, PlaceMapper()))
    private val tracks = TrackRepository(scope, app.data.db.TrackRepository(db.trackDao, TrackMapper()))
    private val cache = TrackCache(TrackDataStore(TrackDataModule.provideTrackDataDirectory(context), Dispatchers.IO))

    @After
    fun close() {
        db.close()
        scope.cancel()
    }

    private fun pointsOf(track: Event) = track.trackData!!.segments.flatMap { it.points }.map { Triple(it.timestamp, it.latLng, it.altitude) }

    @Test
    fun gpxWithTwoWaypointsAndATrackIsImportedAndSharedBack() = runBlocking {
        val group = groups.createGroup(Group().apply { title = "Trips" })
        val gpx = File(context.cacheDir, "trip.gpx").apply { writeText(GPX) }
        val viewModel = CalmeFenViewModel(groups, places, tracks, TrackDataUpdater(cache), Dispatchers.IO, OkHttpClient())

        viewModel.loadGroups(context, Uri.fromFile(gpx))
        while (viewModel.groupsFlow.value is Resource.Loading) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val result = viewModel.importAll(true, true, group.itemId, "flag", 5, "hike", 9) as ImportSuccess
        assertEquals(listOf(2, 1), listOf(result.places.added, result.tracks.added))

        val savedPlaces = places.localSource.observeAll().first().sortedBy { it.title }
        assertEquals(listOf("Cabin", "Spring"), savedPlaces.map { it.title })
        assertEquals(LatLng(61.5, 23.75), savedPlaces[0].location)
        assertEquals(listOf("flag", "boat"), savedPlaces.map { it.symbol })
        assertTrue(savedPlaces.all { it.groupId == group.itemId && it.color == 5 })
        val track = tracks.localSource.observeAll().first().single()
        assertEquals(listOf("Ridge", "hike", group.itemId, 120_000L), listOf(track.title, track.symbol, track.groupId, track.duration))
        assertEquals(2226.0, track.length.toDouble(), 10.0) // 0.02° of latitude
        TrackDataLoader(cache).fetchTrackData(track)
        val expected = listOf(
            Triple(1_600_000_000_000L, LatLng(61.0, 24.0), 100.0),
            Triple(1_600_000_060_000L, LatLng(61.01, 24.0), 110.5),
            Triple(1_600_000_120_000L, LatLng(61.02, 24.0), 105.0),
        )
        assertEquals(expected, pointsOf(track))

        // Shared alone, the track is a GPX file that parses back to the same points
        val sharing = SharingHelper(context, TrackDataLoader(cache), Dispatchers.IO)
        val shared = tracks.localSource.observeAll().first().single()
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
    }

    private companion object {
        const val GPX = """<?xml version="1.0" encoding="UTF-8"?>
<gpx version="1.1" creator="test" xmlns="http://www.topografix.com/GPX/1/1">
  <wpt lat="61.5" lon="23.75"><name>Cabin</name><time>2020-09-13T12:00:00Z</time></wpt>
  <wpt lat="61.6" lon="23.8"><name>Spring</name><sym>boat</sym></wpt>
  <trk><name>Ridge</name><trkseg>
    <trkpt lat="61.0" lon="24.0"><ele>100</ele><time>2020-09-13T12:26:40Z</time></trkpt>
    <trkpt lat="61.01" lon="24.0"><ele>110.5</ele><time>2020-09-13T12:27:40Z</time></trkpt>
    <trkpt lat="61.02" lon="24.0"><ele>105</ele><time>2020-09-13T12:28:40Z</time></trkpt>
  </trkseg></trk>
</gpx>"""
    }
}
