package app.backup

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.preference.PreferenceManager
import androidx.room.Room
import app.backup2.BackupManager
import app.backup2.DatabaseBackupManager
import app.data.PlaceRepository
import app.data.TrackRepository
import app.data.db.GroupMapper
import app.data.db.PlaceMapper
import app.data.db.PlaceRepositoryImpl
import app.data.db.TrackMapper
import app.events.Event
import app.model.Place
import app.repository.GroupRepository
import app.storage.di.TrackDataModule
import app.track.TrackPoint
import app.track2.TrackCache
import app.track2.TrackDataStore
import app.track3.TrackDataLoader
import app.track3.TrackDataUpdater
import app.trackdata.TrackData
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.persistence.local.AppDatabase
import com.obrotia.maastokartat.preferences.UiStatePreferences
import driveserver.DriveServer
import item.Group
import items.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import java.io.File

/** A backup to Google Drive (the replacement server) through BackupViewModel, built as SwitchingProvider builds it, and its restore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DriveBackupTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val server = DriveServer(0).start()
    private lateinit var database: AppDatabase

    @Before
    fun pointDriveAtServer() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(DriveEndpoint.KEY_ROOT_URL, server.rootUrl()).commit()
        database = Room.databaseBuilder(context, AppDatabase::class.java, "maastokartat.db")
            .addMigrations(*AppDatabase.MIGRATIONS).build()
    }

    @After
    fun close() {
        database.close()
        server.stop()
        scope.cancel()
    }

    private fun viewModel(store: TrackDataStore): BackupViewModel {
        val repository = DriveBackupRepository(context, UiStatePreferences(context))
        val db = database
        return BackupViewModel(
            BackupViewModel2(repository),
            BackupManager(context, db.itemGroupDao, db.placeDao, db.trackDao, store),
            DatabaseBackupManager(context, db.itemGroupDao, db.placeDao, db.trackDao, store)
        )
    }

    @Test
    fun backupOfPlaceAndTrackIsListedAndRestoredAfterTheyAreDeleted() = runBlocking {
        val dir = TrackDataModule.provideTrackDataDirectory(context)
        val store = TrackDataStore(dir, Dispatchers.IO)
        val groups = GroupRepository(scope, PlaceRepositoryImpl(database.itemGroupDao, GroupMapper()))
        val places = PlaceRepository(scope, app.data.db.PlaceRepository(database.placeDao, PlaceMapper()))
        val tracks = TrackRepository(scope, app.data.db.TrackRepository(database.trackDao, TrackMapper()))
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
        val cache = TrackCache(store)
        TrackDataUpdater(cache).updateTrackData(Event().apply { externalId = track.externalId; trackData = points })

        val viewModel = viewModel(store)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()
        viewModel.startSignIn(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(InitState.INITIALIZED, viewModel.repository.status.value)

        val before = System.currentTimeMillis()
        assertTrue(viewModel.runOperation(BackupOperation.ADD) { viewModel.addBackup() })
        viewModel.withState(BackupAction.REFRESH, PostValueSuspend(viewModel))
        shadowOf(Looper.getMainLooper()).idle()
        val listed = viewModel.events.value!!.single()
        assertEquals(listOf(1, 1, 1), listOf(listed.groupCount, listed.placeCount, listed.trackCount))
        assertTrue(listed.createdTimestamp >= before - 1000 && listed.createdTimestamp <= System.currentTimeMillis() + 1000)

        tracks.emitDeletedIds(longArrayOf(track.itemId))
        places.emitDeletedIds(longArrayOf(place.itemId))
        groups.emitDeletedIds(longArrayOf(group.itemId))
        File(dir, track.externalId + ".trk").delete()
        assertNull(places.fetchItem(place.itemId))

        assertTrue(viewModel.runOperation(BackupOperation.RESTORE) { viewModel.restoreBackup(listed.id) })
        val restoredPlace = database.placeDao.findAll().single()
        assertEquals(listOf(place.externalId, "Pier", LatLng(61.5, 23.75).latitude), listOf(restoredPlace.externalId, restoredPlace.title, restoredPlace.latitude))
        val restoredTrack = database.trackDao.findAll().single()
        assertEquals(listOf(track.externalId, "Shore"), listOf(restoredTrack.externalId, restoredTrack.title))
        assertEquals("Lakes", database.itemGroupDao.findAll().single { it.id == restoredTrack.groupId }.title)
        val readBack = TrackDataLoader(TrackCache(store)).fetchTrackData(Event().apply { id = restoredTrack.id; externalId = track.externalId })!!
        assertEquals(points.segments.map { it.points.toList() }, readBack.segments.map { it.points.toList() })

        assertTrue(viewModel.runOperation(BackupOperation.DELETE) { viewModel.deleteBackups(listOf(listed.id)) })
        assertEquals(emptyList<BackupInfo>(), viewModel.repository.repository.listBackups())
    }
}
