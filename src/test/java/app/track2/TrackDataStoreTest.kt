package app.track2

import android.app.Application
import app.events.Event
import app.storage.di.TrackDataModule
import app.track.TrackPoint
import app.track.TrackVersion
import app.track3.TrackDataLoader
import app.track3.TrackDataUpdater
import app.trackdata.TrackData
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.DataInputStream
import java.io.File

/** Track points in `filesDir/trackdata/<uuid>.trk` and in `current.trk` while recording. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackDataStoreTest {
    private val dir = TrackDataModule.provideTrackDataDirectory(RuntimeEnvironment.getApplication())
    private val store = TrackDataStore(dir, Dispatchers.IO)
    private val cache = TrackCache(store)

    private fun point(t: Long, lat: Double, hr: Int) = TrackPoint(t, LatLng(lat, 24.9), 10.0 + t, hr)

    private fun pointsOf(data: TrackData) = data.segments.map { it.points.toList() }

    @Test
    fun savedTrackPointsAreReadBackFromItsFile() = runBlocking {
        val data = TrackData().apply {
            addPoint(point(1_000, 60.10, 80))
            addPoint(point(2_000, 60.11, 90))
            addSegment()
            addPoint(point(5_000, 60.12, 0))
        }
        val track = Event().apply { trackData = data }
        assertEquals(true, TrackDataUpdater(cache).updateTrackData(track))
        assertTrue(File(dir, track.externalId + ".trk").isFile)

        val sameTrack = Event().apply { id = 7; externalId = track.externalId }
        val read = TrackDataLoader(cache).fetchTrackData(sameTrack)!!
        assertEquals(pointsOf(data), pointsOf(read))
        assertEquals(read, sameTrack.trackData)

        // A track without a file has no data.
        assertNull(TrackDataLoader(cache).fetchTrackData(Event().apply { id = 8 }))
    }

    @Test
    fun recordingIsReadableWhileOpenAndAfterClosing() = runBlocking {
        val recorder = TrackDataModule.provideTrackDataStore(Dispatchers.IO, dir)
        assertEquals(File(dir, "current.trk"), recorder.trackFile)
        assertTrue(recorder.openFile(TrackData()))
        recorder.addTrackPoint(point(1_000, 60.10, 70))
        recorder.addTrackPoint(point(2_000, 60.11, 71))
        recorder.startSegment()
        recorder.addTrackPoint(point(3_000, 60.12, 72))

        fun readFile() = DataInputStream(recorder.trackFile.inputStream()).use { TrackSerializer.read(it) }
        val expected = listOf(
            listOf(point(1_000, 60.10, 70), point(2_000, 60.11, 71)),
            listOf(point(3_000, 60.12, 72)),
        )
        // The open last segment runs to the end of the file.
        assertEquals(expected, pointsOf(readFile()))
        recorder.closeFile()
        assertEquals(expected, pointsOf(readFile()))

        recorder.stop()
        assertTrue(!recorder.trackFile.exists())
    }

    @Test
    fun aResumedTrackOfAnOlderVersionIsAppendedInItsOwnLayout() = runBlocking {
        val recorder = TrackDataModule.provideTrackDataStore(Dispatchers.IO, dir)
        val old = TrackData(version = TrackVersion(0)).apply { addPoint(point(1_000, 60.10, 0)) }
        assertTrue(recorder.openFile(old))
        recorder.addTrackPoint(point(2_000, 60.11, 0))
        recorder.closeFile()

        val read = DataInputStream(recorder.trackFile.inputStream()).use { TrackSerializer.read(it) }
        assertEquals(listOf(listOf(point(1_000, 60.10, 0), point(2_000, 60.11, 0))), pointsOf(read))
        recorder.stop()
    }
}
