/*
 * Backs the tile store with an SQLite database opened through TileDatabaseHelper, serving the one
 * map layer named by mapLayerId. Reads, existence checks and writes take one of two paths. Without
 * an executor they run directly on the caller's thread, bracketed by startAccess and endAccess.
 * Once start has installed an executor, they are submitted to it and the caller blocks on
 * Future.get. The users counter tracks callers on the direct path: when it rises from zero the
 * store is removed from the RecentItems listener, and when it drops back to zero the store is
 * added as recent. putTileInternal keeps the inherited stats in step with each write.
 */
package app.quavatec

import app.adapters.FunctionAdapter
import app.common.ItemMarker
import app.common.RecentItems
import app.events.QuavaTecEvents
import app.jobs.PutHasTileTask
import app.logging.Log2
import app.storage.StorageCallable
import app.tasks.PutTileTask
import app.maplayers.LayerKey
import app.tiles.StorageListener
import app.maplayers.TileKey
import android.content.Context
import android.database.sqlite.SQLiteDoneException
import android.database.sqlite.SQLiteException
import com.google.android.gms.maps.model.Tile
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max

class SqliteQuavaTec(
    context: Context,
    mapLayerId: String,
    fileName: String,
    listener: RecentItems?
) : BaseQuavaTec(context, fileName),
    ItemMarker {

	val mapLayerId: String
	val listener: RecentItems?
	val dbHelper: TileDatabaseHelper
	/**
	 * Holds the executor installed by start. Null means calls take the direct path on the caller's
	 * thread.
	 */
	val executor = AtomicReference<ExecutorService>()

	/**
	 * Counts callers currently between startAccess and endAccess. It never goes below zero.
	 */
	var users = 0
	var counter = 0
	/**
	 * True only when start created the executor itself, which tells stop that it may shut it down.
	 */
	var ownExecutor = false

    init {
        this.mapLayerId = mapLayerId
        this.listener = listener
        // Version 1 is passed to the helper. Raising it would run onUpgrade, which drops and
        // recreates both tables.
        this.dbHelper = TileDatabaseHelper(
            context,
            fileName,
            null,
            1
        )
        Log2.logger.debug("Tile storage created: %s", fileName)
    }

    @Synchronized
    override fun start() {
        this.start(null)
    }

    @Synchronized
    override fun start(executor: ExecutorService?) {
        // A second start is ignored while an executor is installed, so a newly supplied executor
        // is not swapped in.
        if (this.executor.get() != null) {
            return
        }

        var exec: ExecutorService? = executor
        if (exec == null) {
            // A single-thread executor runs every task submitted through it one at a time.
            exec = Executors.newSingleThreadExecutor()
            ownExecutor = true
        }
        this.executor.set(exec)

        exec.submit(StorageTask(this, 0))
    }

    /**
     * Returns an error Single when the store is not ready or an open is in progress. Otherwise the
     * work is deferred until subscription.
     */
    override fun initStorage(): Single<*> {
        if (!this.ready) {
            return Single.error<Any>(
                IllegalStateException("Tile storage not initialized")
            )
        }

        if (this.busy) {
            return Single.error<Any>(
                IllegalStateException("Tile storage is busy")
            )
        }

        return Single.fromCallable(StorageCallable(3, this))
    }

    override fun openWithMode(
        accessMode: AccessMode,
        listener: StorageListener?
    ): Observable<*> {
        // Read-only access skips the database and emits once the stats object held at call time.
        if (accessMode == AccessMode.READ_ONLY) {
            return Observable.just<Any>(
                this.stats
            )
        }

        // The callable runs on the IO scheduler. doOnSubscribe and doFinally mark the store as in
        // use for the whole stream, including when it ends in error or is disposed.
        return Single.fromCallable(PutHasTileTask(accessMode, 5, this))
            .subscribeOn(Schedulers.io())
            .flatMapObservable(FunctionAdapter(10, QuavaTecEvents(this, 4, listener)))
            .doOnSubscribe { startAccess() }
            .doFinally { endAccess() }
    }

    @Synchronized
    override fun stop() {
        // Does nothing when the store was not started.
        val exec = this.executor.get() ?: return

        // The task is submitted before shutdown, so an owned executor still runs it after shutdown
        // is called.
        exec.submit(StorageTask(this, 1))

        if (this.ownExecutor) {
            this.ownExecutor = false
            // Executors passed in from outside are left running; only one created by start is shut
            // down.
            exec.shutdown()
        }

        // Clearing the reference sends later reads and writes back to the direct path.
        this.executor.set(null)
    }

    override fun getTile(mapLayerId: String, tileSet: TileKey, tileId: LayerKey): Tile? {
        // Before the store is ready, or for another layer, every tile is treated as missing.
        if (!this.ready || mapLayerId != this.mapLayerId) {
            return null
        }

        val exec = this.executor.get()
        if (exec == null) {
            startAccess()

            // Any exception from the read is swallowed and treated as a missing tile. endAccess
            // still runs because runCatching does not rethrow.
            val result = runCatching {
                dbHelper.readTileData(tileId)
            }
            val data = if (result.isFailure) {
                null
            } else {
                result.getOrNull()
            }

            endAccess()

            if (data != null) {
                // Width and height both come from the tile set's tileSize, so 256 gives a 256 by
                // 256 tile.
                return Tile(tileSet.tileSize, tileSet.tileSize, data)
            }
        } else {
            try {
                // Blocks until the executor finishes the read. If the thread is interrupted or the
                // read fails, control falls through to return null.
                val data = exec.submit(Callable { dbHelper.readTileData(tileId) }).get()
                if (data != null) {
                    return Tile(tileSet.tileSize, tileSet.tileSize, data)
                }
            } catch (e: InterruptedException) {
                // ignored
            } catch (e: ExecutionException) {
                // ignored
            }
        }

        return null
    }

    override fun hasTile(mapLayerId: String, tileId: LayerKey): Boolean {
        if (!this.ready || mapLayerId != this.mapLayerId) {
            return false
        }

        var exists = false
        val exec = this.executor.get()
        if (exec == null) {
            startAccess()

            // A failing check leaves exists false, and endAccess still runs afterwards.
            val result = runCatching {
                dbHelper.tileExists(tileId)
            }
            if (!result.isFailure) {
                exists = result.getOrDefault(false)
            }

            endAccess()
        } else {
            try {
                val future = exec.submit(
                    PutHasTileTask(this, 6, tileId)
                )
                // The task's result is cast to Boolean. Interruption or task failure leaves exists
                // false.
                exists = future.get() as Boolean
            } catch (e: InterruptedException) {
                // ignored
            } catch (e: ExecutionException) {
                // ignored
            }
        }

        return exists
    }

    override fun putTile(mapLayerId: String, tile: Tile, tileId: LayerKey): Boolean {
        if (mapLayerId != this.mapLayerId) {
            Log2.logger.error(
                "Tried to put tile from incorrect tile source: %s != %s",
                mapLayerId, this.mapLayerId
            )
            return false
        }
        val data = tile.data
        // Returns false without writing when the store is not ready, when enabled is true, or when
        // the tile has no data.
        if (!this.ready || this.enabled || data == null) {
            return false
        }

        // Payloads under 100 bytes are rejected: a 99-byte tile returns false and a 100-byte one
        // goes on to be written.
        if (data.size < 100) {
            return false
        }

        val exec = this.executor.get()
        var success = false
        if (exec == null) {
            startAccess()

            // putTileInternal catches its own failures, so endAccess is reached even when the
            // write fails.
            success = this.putTileInternal(tile, tileId)

            endAccess()
        } else {
            try {
                val future = exec.submit(
                    PutTileTask(
                        this, tile, tileId,
                        2
                    )
                )
                // Waits for the executor's write. Interruption or task failure leaves success
                // false.
                success = future.get() as Boolean
            } catch (e: InterruptedException) {
                // ignored
            } catch (e: ExecutionException) {
                // ignored
            }
        }

        return success
    }

    @Synchronized
    override fun release() {
        // Marks the store not ready first, so getTile and hasTile report missing from then on. The
        // user count is then reset.
        this.ready = false
        this.users = 0

        val listener = this.listener
        if (listener != null) {
            // With a listener, closing is left to the listener's removeAndRelease. Without one,
            // the database is closed here.
            listener.removeAndRelease(this)
        } else {
            dbHelper.close()
        }
    }

    fun closeDatabase() {
        Log2.logger.debug("doClose: " + this.storageDir)

        dbHelper.close()
    }

    /**
     * Any failure returns false instead of throwing.
     */
    fun putTileInternal(tile: Tile, tileId: LayerKey): Boolean {
        return runCatching {
            // size of the tile being replaced, 0 if there is none
            val readableDatabase = dbHelper.readableDatabase
            // simpleQueryForLong throws SQLiteDoneException when no row matches. That maps to size
            // 0, which marks the tile as new.
            val oldTileSize = try {
                readableDatabase.compileStatement(
                    "SELECT length(tile_data) FROM tiles WHERE tile_number = ?"
                ).use { statement ->
                    statement.bindLong(1, tileId.key())
                    statement.simpleQueryForLong()
                }
            } catch (e: SQLiteDoneException) {
                0L
            }

            // An existing row is deleted before the write. A failed delete is ignored and the
            // write goes ahead, since writeTile uses REPLACE.
            if (oldTileSize > 0) {
                val writableDatabase = dbHelper.writableDatabase
                try {
                    writableDatabase.compileStatement(
                        "DELETE FROM tiles WHERE tile_number = ?"
                    ).use { statement ->
                        statement.bindLong(1, tileId.key())
                        statement.executeUpdateDelete()
                    }
                } catch (e: SQLiteException) {
                    // ignored
                }
            }

            val data = tile.data
            if (data == null || !dbHelper.writeTile(tileId, data)) {
                Log2.logger.error("Failed to save tile to storage")
                false
            } else {
                // Stats are updated under this object's monitor, the same monitor that setStats
                // and statsCopy use.
                synchronized(this) {
                    // Only a new tile increments the counts; replacing a tile changes only the
                    // byte sizes.
                    if (oldTileSize == 0L) {
                        stats.totalTiles++
                        stats.zoomTileCounts[tileId.zoom]++
                    }

                    // Adds the size difference: replacing a 3000-byte tile with a 2500-byte one
                    // subtracts 500. tileId.zoom must be in 0..18, or the array access throws and
                    // runCatching turns the result into false.
                    stats.totalBytes = stats.totalBytes + (data.size - oldTileSize)
                    stats.zoomByteSizes[tileId.zoom] =
                        stats.zoomByteSizes[tileId.zoom] + (data.size - oldTileSize)
                }
                true
            }
        }.getOrDefault(false)
    }

    @Synchronized
    fun endAccess() {
        // Clamped at zero, so an extra endAccess cannot make the count negative.
        this.users = max(this.users - 1, 0)
        // Only the last caller to leave hands the store back to the listener as recent.
        if (this.users == 0 && this.listener != null) {
            this.listener.addRecent(this)
        }
    }

    @Synchronized
    fun startAccess() {
        // The first caller in removes the store from the listener, so it is not treated as recent
        // while in use.
        if (this.users == 0 && this.listener != null) {
            this.listener.removeItem(this)
        }
        this.users++
    }
}
