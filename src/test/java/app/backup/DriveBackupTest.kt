package app.backup

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import app.di.AppComponent
import app.events.Event
import app.model.Place
import app.track.TrackPoint
import app.trackdata.TrackData
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.backup.BackupActivity
import driveserver.DriveServer
import item.Group
import items.Track
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A backup to Google Drive (the replacement server) from the backup screen's view model, and its restore. */
@RunWith(RobolectricTestRunner::class)
class DriveBackupTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = (context as MyApplication).generatedComponent() as AppComponent
    private val server = DriveServer(0).start()

    @After
    fun close() = server.stop()

    @Test
    fun backupOfPlaceAndTrackIsListedAndRestoredAfterTheyAreDeleted() = runBlocking {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(DriveEndpoint.KEY_ROOT_URL, server.rootUrl()).commit()
        val database = graph.databaseProvider.get()
        val store = graph.dao3Provider.get()
        val dir = store.trackDataDir
        val groups = graph.cacheProvider.get()
        val places = graph.networkProvider.get()
        val tracks = graph.dao1Provider.get()
        val group = groups.createGroup(Group().apply { title = "Lakes" })
        val place = Place().apply {
            title = "Pier"; description = ""; symbol = "boat"; timestamp = 1000; color = 7
            groupId = group.itemId; location = LatLng(61.5, 23.75)
        }
        places.emitCreatedItem(place)
        val track = Track().apply { title = "Shore"; symbol = "hike"; timestamp = 2000; groupId = group.itemId; length = 1.5f }
        tracks.emitCreatedItems(listOf(track))
        val points = TrackData().apply {
            addPoint(TrackPoint(1_000, LatLng(61.50, 23.70), 90.0, 0))
            addPoint(TrackPoint(2_000, LatLng(61.51, 23.71), 92.0, 0))
        }
        graph.createAuthRemote().updateTrackData(Event().apply { externalId = track.externalId; trackData = points })

        // The screen signs in when it starts
        val activity = AndroidHost.start(Intent(context, BackupActivity::class.java)) as BackupActivity
        val viewModel = activity.viewModel
        assertEquals(InitState.INITIALIZED, viewModel.repository.status.value)

        val before = System.currentTimeMillis()
        assertTrue(viewModel.runOperation(BackupOperation.ADD) { viewModel.addBackup() })
        viewModel.withState(BackupAction.REFRESH, PostValueSuspend(viewModel))
        shadowOf(Looper.getMainLooper()).idle()
        val listed = viewModel.events.value!!.single()
        // the place, the track and their group, with the app's example content
        assertEquals(listOf(database.itemGroupDao.findAll().size, database.placeDao.findAll().size, database.trackDao.findAll().size),
            listOf(listed.groupCount, listed.placeCount, listed.trackCount))
        assertTrue(listed.createdTimestamp >= before - 1000 && listed.createdTimestamp <= System.currentTimeMillis() + 1000)

        tracks.emitDeletedIds(longArrayOf(track.itemId))
        places.emitDeletedIds(longArrayOf(place.itemId))
        groups.emitDeletedIds(longArrayOf(group.itemId))
        File(dir, track.externalId + ".trk").delete()
        assertNull(places.fetchItem(place.itemId))

        assertTrue(viewModel.runOperation(BackupOperation.RESTORE) { viewModel.restoreBackup(listed.id) })
        val restoredPlace = database.placeDao.findAll().single { it.externalId == place.externalId }
        assertEquals(listOf(place.externalId, "Pier", LatLng(61.5, 23.75).latitude), listOf(restoredPlace.externalId, restoredPlace.title, restoredPlace.latitude))
        val restoredTrack = database.trackDao.findAll().single { it.externalId == track.externalId }
        assertEquals(listOf(track.externalId, "Shore"), listOf(restoredTrack.externalId, restoredTrack.title))
        assertEquals("Lakes", database.itemGroupDao.findAll().single { it.id == restoredTrack.groupId }.title)
        val readBack = store.readTrack(Event().apply { id = restoredTrack.id; externalId = track.externalId })!!
        assertEquals(points.segments.map { it.points.toList() }, readBack.segments.map { it.points.toList() })

        assertTrue(viewModel.runOperation(BackupOperation.DELETE) { viewModel.deleteBackups(listOf(listed.id)) })
        assertEquals(emptyList<BackupInfo>(), viewModel.repository.repository.listBackups())
    }
}
