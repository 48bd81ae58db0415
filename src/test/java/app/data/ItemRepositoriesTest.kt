package app.data

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.data.db.GroupMapper
import app.data.db.PlaceMapper
import app.data.db.PlaceRepositoryImpl
import app.data.db.TrackListData
import app.data.db.TrackMapper
import app.model.Place
import app.repository.GroupRepository
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.persistence.local.AppDatabase
import item.Group
import items.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Places, tracks and groups through their repositories on Room's SQLite, built as DatabaseModule builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemRepositoriesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var database: AppDatabase? = null

    private fun openDatabase(): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "maastokartat.db")
            .addMigrations(*AppDatabase.MIGRATIONS)
            .build().also { database = it }

    @After
    fun close() {
        scope.cancel()
        // opened before it is closed: Room's close while a query opens it deadlocks
        database?.run { openHelper.writableDatabase; close() }
    }

    @Test
    fun trackIsSavedListedUpdatedAndDeleted() = runBlocking {
        val db = openDatabase()
        val groups = GroupRepository(scope, PlaceRepositoryImpl(db.itemGroupDao, GroupMapper()))
        val tracks = TrackRepository(scope, app.data.db.TrackRepository(db.trackDao, TrackMapper()))
        val group = groups.createGroup(Group().apply { title = "Hikes" })
        val track = Track().apply {
            title = "Ridge"; symbol = "hike"; timestamp = 2000; groupId = group.itemId
            duration = 3_600_000; pauseDuration = 60_000; length = 12.5f; sticky = true; type = 1; area = 0.0
        }
        tracks.emitCreatedItems(listOf(track))

        val rows = db.trackDao.getVisibleTrackDetails().first()
        assertEquals(listOf(TrackListData(track.itemId, "Ridge", "hike", 2000, "Hikes", 0, 12.5f, true, 1, 0.0)), rows)

        tracks.updateItem(track.itemId) { (it as Track).title = "Ridge loop" }
        val updated = tracks.fetchItem(track.itemId) as Track
        assertEquals(listOf("Ridge loop", 3_600_000L, 60_000L, 12.5f, true, 1, 1), listOf(updated.title, updated.duration, updated.pauseDuration, updated.length, updated.sticky, updated.type, updated.consistencyVersion))

        tracks.emitDeletedIds(longArrayOf(track.itemId))
        assertNull(tracks.fetchItem(track.itemId))
        assertEquals(0, db.trackDao.count())
    }

    @Test
    fun version1DatabaseOpensAtVersion4WithItsRows() = runBlocking {
        val file = context.getDatabasePath("maastokartat.db").apply { parentFile?.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            for (statement in VERSION_1_SCHEMA) v1.execSQL(statement)
            v1.execSQL("INSERT INTO item_group VALUES (1, 'g-1', 0, 10, 10, 'Old group', NULL, 1)")
            v1.execSQL("INSERT INTO place VALUES (1, 'p-1', 0, 10, 10, 'Cabin', '', '', 'home', 500, 1, 3, 62.0, 25.0, NULL)")
            v1.execSQL("INSERT INTO track VALUES (1, 't-1', 0, 10, 10, 'Old walk', '', '', 'walk', 600, 1, 4, 1000, 0, 2.5, 0)")
            v1.version = 1
        }
        val db = openDatabase()
        val places = PlaceRepository(scope, app.data.db.PlaceRepository(db.placeDao, PlaceMapper()))
        val tracks = TrackRepository(scope, app.data.db.TrackRepository(db.trackDao, TrackMapper()))

        val place = places.fetchItem(1) as Place
        assertEquals(listOf("Cabin", 1L, LatLng(62.0, 25.0)), listOf(place.title, place.groupId, place.location))
        val track = tracks.fetchItem(1) as Track
        assertEquals(listOf("Old walk", 0, 0.0, 2.5f), listOf(track.title, track.type, track.area, track.length))
        assertEquals("Old group", db.itemGroupDao.findFirst()?.title)
        assertEquals(4, db.openHelper.readableDatabase.version)
    }

    private companion object {
        private const val ITEM = "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, external_id TEXT NOT NULL, " +
            "consistency_version INTEGER NOT NULL, creation_time INTEGER NOT NULL, modification_time INTEGER NOT NULL"
        private const val GPX = "$ITEM, title TEXT NOT NULL, description TEXT NOT NULL, url TEXT NOT NULL, symbol TEXT NOT NULL, " +
            "timestamp INTEGER NOT NULL, group_id INTEGER, color INTEGER NOT NULL"

        /** The tables as the 1→2 and 2→3 migrations find them: no foreign keys, and `track` without `type` and `area`. */
        val VERSION_1_SCHEMA = listOf(
            "CREATE TABLE item_group ($ITEM, title TEXT NOT NULL, description TEXT, visible INTEGER NOT NULL)",
            "CREATE TABLE place ($GPX, latitude REAL, longitude REAL, altitude REAL)",
            "CREATE TABLE track ($GPX, duration INTEGER NOT NULL, pause_duration INTEGER NOT NULL, length REAL NOT NULL, sticky INTEGER NOT NULL)",
            "CREATE TABLE user ($ITEM, name TEXT NOT NULL, symbol TEXT NOT NULL, color INTEGER NOT NULL, enabled INTEGER NOT NULL, " +
                "record_track INTEGER NOT NULL, latitude REAL, longitude REAL, altitude REAL, accuracy REAL, timestamp INTEGER NOT NULL, " +
                "pairing_state INTEGER NOT NULL, request_id TEXT NOT NULL, user_id TEXT NOT NULL)",
            "CREATE TABLE saved_area ($ITEM, title TEXT NOT NULL, source_id TEXT NOT NULL, max_zoom INTEGER NOT NULL, " +
                "sw_latitude REAL NOT NULL, sw_longitude REAL NOT NULL, ne_latitude REAL NOT NULL, ne_longitude REAL NOT NULL, " +
                "size INTEGER NOT NULL, downloaded_tile_count INTEGER NOT NULL, sizes TEXT NOT NULL, " +
                "downloaded_tile_counts TEXT NOT NULL, progress_percent INTEGER NOT NULL, storage_dir TEXT NOT NULL)",
        )
    }
}
