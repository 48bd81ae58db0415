package app.track

import android.app.Application
import android.content.Context
import androidx.room.Room
import app.data.TrackRepository
import app.data.db.TrackMapper
import app.events.Event
import app.storage.di.TrackDataModule
import app.track2.TrackCache
import app.track2.TrackDataStore
import app.track3.TrackDataLoader
import com.obrotia.maastokartat.persistence.local.AppDatabase
import items.Track
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The reference track as the graph builds it (ServiceProvider case 41): offered while its track exists, dropped when it is deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackDataHolderTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var database: AppDatabase? = null

    @After
    fun close() {
        scope.cancel()
        // opened before it is closed: Room's close while a query opens it deadlocks
        database?.run { openHelper.writableDatabase; close() }
    }

    @Test
    fun referenceTrackIsDroppedWhenItsTrackIsDeleted() = runBlocking {
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "maastokartat.db")
            .addMigrations(*AppDatabase.MIGRATIONS)
            .build().also { database = it }
        val tracks = TrackRepository(scope, app.data.db.TrackRepository(db.trackDao, TrackMapper()))
        val store = TrackDataStore(TrackDataModule.provideTrackDataDirectory(context), Dispatchers.IO)
        val holder = TrackDataHolder(scope, tracks, TrackDataLoader(TrackCache(store)))
        val track = Track().apply { title = "Ridge"; symbol = "hike"; timestamp = 2000 }
        tracks.emitCreatedItems(listOf(track))

        holder.referenceTrackFlow.value = Event().apply { id = track.itemId }
        assertEquals(track.itemId, withTimeout(5_000) { holder.trackState.first { it != null } }!!.trackId)
        delay(500)

        tracks.emitDeletedIds(longArrayOf(track.itemId))
        withTimeout(5_000) { holder.trackState.first { it == null } }
        assertNull(holder.referenceTrackFlow.value)
    }
}
