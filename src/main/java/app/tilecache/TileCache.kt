/*
 * Stores map tiles in a SQLite database through TileDatabaseHelper and exposes them as suspending
 * calls that switch to ioDispatcher and report exceptions as a failed Result. Reads and writes run
 * as transaction objects passed to dbHelper.withTransaction, and puts go through TimeoutPutTile,
 * which adjusts statsState by deltas. Construction launches CacheInitializer on cacheScope, and
 * writers wait on mutex before touching the database.
 */
package app.tilecache

import android.content.Context
import app.maplayers.CacheStats
import app.maplayers.LayerKey
import app.maplayers.TileKey
import app.maptiles.TileCache as TileCacheApi
import app.maptiles.TileSetRegistry
import com.google.android.gms.maps.model.Tile
import java.time.Clock
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.measureTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * Manages cache of tiles.
 */
class TileCache(
    context: Context,
    scope: CoroutineScope,
    fileName: String?,
    internal val ioDispatcher: CoroutineDispatcher,
    private val tileSetRepository: TileSetRegistry,
    internal val clock: Clock,
    private val maxAgeMillis: Long,
)
    : TileCacheApi
{
    /** A cache whose database lives in [directory] (in memory when no directory is given). */
    constructor(
        appContext: Context,
        scope: CoroutineScope,
        directory: String,
        ioDispatcher: CoroutineDispatcher,
        maxAgeMillis: Long,
        tileSetRegistry: TileSetRegistry,
        clock: Clock,
    ) : this(appContext, scope, databasePath(directory), ioDispatcher, tileSetRegistry, clock, maxAgeMillis)

    // Adding ioDispatcher to the caller's scope runs every coroutine launched here on the IO
    // dispatcher while keeping the scope's Job, so cancelling the scope also cancels
    // initialization and scheduled cleanups.
    @JvmField
    internal val cacheScope = scope + ioDispatcher

    /**
     * Holds helper for database management.
     */
    @JvmField
    internal val dbHelper = TileDatabaseHelper(context, fileName, null, 2)

    // TilePutWithRetry calls join on this deferred, so every put suspends until it has been
    // completed.
    internal val mutex = kotlinx.coroutines.CompletableDeferred<Boolean>()

    init {
        // Launched rather than awaited, so the constructor does not wait for initialization to
        // finish.
        cacheScope.launch { CacheInitializer(this@TileCache).initialize() }
    }
    private val initialized = AtomicBoolean(false)

    @JvmField
    internal var lastCleanupTime = 0L

    @JvmField
    internal var cleanupCount = 0

    /**
     * Holds status of writes in progress.
     */
    internal val sizeState = MutableStateFlow(WriterStatus(0, 0))

    // Tile count and total byte size: puts add deltas to it, and loadTileStats replaces it with
    // values counted from the database.
    @JvmField
    internal val statsState = MutableStateFlow(CacheStats(0))

    /**
     * Indicates that the cache is ready to use.
     */
    private val readyState = MutableStateFlow(false)

    // Any exception from either delete step becomes a failed Result instead of propagating to the
    // caller.
    internal suspend fun cleanup(): Result<Unit> = withContext(ioDispatcher) {
        runCatching { deleteOutdatedTiles() }
    }

    suspend fun deleteOutdatedTiles() {
        val expiredDuration = measureTime {
            withContext(ioDispatcher) {
                // The cutoff is now minus maxAgeMillis: with the 30-day default, a call at
                // 3,000,000,000 ms passes 408,000,000 ms as the expiry cutoff.
                dbHelper.deleteExpiredTiles(clock.millis() - maxAgeMillis)
            }
        }
        log.d("Deleted expired tiles in $expiredDuration")

        val staleDuration = measureTime {
            withContext(ioDispatcher) {
                dbHelper.deleteStaleTiles(tileSetRepository)
            }
        }
        log.d("Deleted tiles with old version in $staleDuration")
    }

    override suspend fun getTileCount(): Result<Long> = withContext(ioDispatcher) {
        runCatching { TileCacheDomainDAO.tileCount(dbHelper.readableDatabase) }
    }

    override suspend fun readTile(
        tileState: TileKey,
        tileKey: LayerKey
    ): Result<Tile?> = withContext(ioDispatcher) {
        runCatching {
            dbHelper.withTransaction(
                TileReadTransaction(
                    cache = this@TileCache,
                    tileState = tileState,
                    tileKey = tileKey,
                )
            )
        }
    }

    override suspend fun getStats(): Result<CacheStats> = withContext(ioDispatcher) {
        runCatching { statsState.value }
    }

    override suspend fun putTile(
        tileState: TileKey,
        tileKey: LayerKey,
        tile: Tile,
    ): Result<Boolean> = withContext(ioDispatcher) {
        // TimeoutPutTile already returns a Result, so there is no runCatching here.
        TimeoutPutTile(
            cache = this@TileCache,
            tile = tile,
            tileState = tileState,
            tileKey = tileKey,
        ).invoke()
    }

    override suspend fun hasTile(tileState: TileKey, tileKey: LayerKey): Result<Boolean> = withContext(ioDispatcher) {
        runCatching {
            // Matches on tile set id, tile index and revision; any positive count means the tile
            // is present.
            dbHelper.readableDatabase.compileStatement(TileDatabaseHelper.HAS_TILE_SQL).use {
                it.bindLong(1, tileState.id.id.toLong())
                it.bindLong(2, tileKey.index())
                it.bindLong(3, tileState.revision)
                it.simpleQueryForLong() > 0
            }
        }
    }

    /** Reads the number and total size of the stored tiles into [statsState]. */
    internal fun loadTileStats() {
        val db = dbHelper.readableDatabase
        val stats = CacheStats(TileCacheDomainDAO.tileCount(db), TileCacheDomainDAO.totalSize(db))
        log.d("Tile stats: $stats")
        statsState.value = stats
    }

    /** Deletes expired tiles and those of old tile set revisions, then reloads the stats. */
    internal suspend fun trim() {
        // A failed cleanup comes back as a Result and is not rethrown, so the stats are reloaded
        // either way.
        cleanup()
        withSaveContext { loadTileStats() }
    }

    // databasePath maps an empty directory to null, which makes SQLiteOpenHelper use an in-memory
    // database; otherwise it creates the parent directories first.
    companion object {
        // The cache is one database file in the tiles directory: QuavaTecManager deletes the
        // subdirectories there that belong to no saved area as orphan tile storages.
        internal fun databasePath(directory: String): String? =
            if (directory.isEmpty()) null else java.io.File(directory).apply { parentFile?.mkdirs() }.path

        /**
         * 30 days is 2,592,000,000 milliseconds.
         */
        val MAX_AGE_MILLIS =
            TimeUnit.DAYS.toMillis(30)
    }
}
