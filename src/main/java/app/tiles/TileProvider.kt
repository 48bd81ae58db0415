/*
 * Serves map overlay tiles for a single TileLayer, sharing per-tile loaders through a
 * soft-reference cache guarded by a mutex. getTile blocks on resolveTile, which gets or creates a
 * TileLoader and waits on its flush result. loadTile either checks the repository, downloads with
 * optional retries, or cuts a tile past the layer's max zoom out of a lower-zoom tile. Freshly
 * fetched tiles are queued on requestChannel, which four QueuedTileRequests workers started in
 * init drain. After queuing, the tile's soft-cache entry is cleared so that a later request builds
 * a new loader.
 */
package app.tiles

import lanmerex.overlay.TileOverlayProvider
import app.flow2.tileToMercatorBounds
import app.map2.intersects
import app.maplayers.Success
import app.maplayers.TileId
import app.maplayers.TileKey
import app.maplayers.TileRegion
import app.maplayers.TileResult
import app.maptiles.TileRepository
import app.sentinels.TileSentinels
import app.tiles2.HitCounter
import app.tiles2.StatsCounter
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Tile
import com.obrotia.maastokartat.tiles_v2.entity.NetworkNotAvailable
import com.obrotia.maastokartat.tiles_v2.entity.NoTile
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import java.lang.ref.SoftReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock

class TileProvider(
    parent: CoroutineScope,
    val ioDispatcher: CoroutineDispatcher,
    val tileRepository: TileRepository,
    val tileLayer: TileLayer,
    val cacheConfig: RetryConfig?
) : TileOverlayProvider {

    /** The encoding of overscaled tiles (read by TileRegionExtractor). */
    @JvmField val settings = TileEncoding(tileLayer.layerType == app.maplayers.LayerCategory.BASE_LAYER)

    /**
     * When set, getTile returns null for tiles whose Mercator bounds don't intersect it, and null
     * disables this clipping. It is volatile so that a value written on one thread is seen by
     * getTile on another.
     */
    @Volatile
    var bounds: LatLngBounds? = null

    /**
     * Workers, loaders and cache-clearing jobs all run in the parent's scope on ioDispatcher, so
     * cancelling the parent stops them.
     */
    private val scope = parent + ioDispatcher
    /**
     * Maps tile ids to soft references to their loaders, so the GC may reclaim them. Every read
     * and write of it happens under mutex.
     */
    private val softCache = TileLruCache()

    private val mutex = Mutex()

    /**
     * Holds at most 12 pending cache writes; when it is full, send drops the oldest request
     * instead of suspending, so queued tiles can be lost under load.
     */
    internal val requestChannel = Channel<CachingRequest>(
        capacity = 12,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val workerSemaphore = Semaphore(8)
    private val activeWorkers = AtomicInteger(0)

    /**
     * With 64 extra slots and DROP_OLDEST, emitters never suspend, and the oldest events are lost
     * when collectors lag.
     */
    val events = MutableSharedFlow<Event>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val statsCounter = StatsCounter()
    private val hitCounter = HitCounter()

    init {
        scope.launch {
            launchWorkers()
        }
    }


    /**
     * Because coroutineScope waits for its children, this call only returns once all four workers
     * end or the scope is cancelled.
     */
    private suspend fun launchWorkers() {
        // Four workers store the fetched tiles in the tile cache
        coroutineScope { repeat(4) { launch { QueuedTileRequests(this@TileProvider)() } } }

    }

    /**
     * Checks the bounds clip first, then blocks the calling thread in runBlocking until
     * resolveTile finishes. Any exception is turned into null.
     */
    override fun getTile(x: Int, y: Int, zoom: Int): Tile? = try {
        val bounds = bounds
        if(bounds == null || bounds.intersects(tileToMercatorBounds(x, y, zoom))) {
            runBlocking {
                resolveTile(TileId(x, y, zoom))
            }
        } else {
            null
        }
    } catch (exception: Exception) {
        null
    }

    /**
     * Under the mutex, keeps the existing loader unless it is missing or reclaimed, Failed,
     * Cancelled, or Cached while forceReload is set. Loaders in any other state are shared, so
     * concurrent callers for the same tile reuse one loader.
     */
    private suspend fun getOrCreateRequest(
        tileId: TileId,
        forceReload: Boolean
    ): TileRequest {
        mutex.withLock {
            var tileStore = softCache[tileId]?.get()
            val reload = when (tileStore?.getState()) {
                null, FetchResult.Failed, FetchResult.Cancelled -> true
                FetchResult.Cached -> forceReload
                else -> false
            }
            if(reload) {
                tileStore = TileLoader(scope, this, tileId, forceReload)
                softCache[tileId] = SoftReference(tileStore)
            }
            // Non-null here, since a null entry always sets reload and creates a loader.
            return tileStore!!
        }
    }

    internal suspend fun storeTile(
        tileSet: TileKey,
        tileId: TileId,
        tile: Tile
    ) {
        requestChannel.send(
            CachingRequest(
                tileSet = tileSet,
                tileId = tileId,
                tile = tile
            )
        )
        // Clearing the soft reference makes the next getOrCreateRequest see null and build a fresh
        // loader.
        scope.launch {
            softCacheUpdate(tileId)
        }
    }

    private suspend fun softCacheUpdate(
        tileId: TileId
    ) {
        mutex.withLock {
            softCache[tileId]?.clear()
        }
    }

    /**
     * Always passes forceReload true, so a loader that ended Cached is replaced before flushing.
     */
    suspend fun resolveTile(tileId: TileId): Tile? {
        val tileStore = getOrCreateRequest(tileId, true)
        val notReady = !tileStore.isReady()

        var fetchResult = tileStore.flush(true)

        // A second loader is flushed once if the first reported Cached, or if it wasn't ready and
        // ended Failed or Cancelled; no third attempt follows.
        if(
            fetchResult is FetchResult.Cached ||
            (
                notReady &&
                (fetchResult == FetchResult.Failed || fetchResult == FetchResult.Cancelled)
            )
        ) {
            val newTileStore = getOrCreateRequest(tileId, true)
            fetchResult = newTileStore.flush(true)
        }

        return when(fetchResult) {
            is FetchResult.NoTile -> TileSentinels.NO_TILE
            is FetchedTile -> fetchResult.tile
            else -> null
        }
    }

    /**
     * With force, a successful repository fetch is returned as local and failures fall through to
     * downloading. Without force, an already cached tile returns Cached.
     */
    internal suspend fun loadTile(tileId: TileId, force: Boolean): FetchResult {
        var overscalingParams: OverscalingParams? = null
        var tileSource = tileLayer.getTileSource(tileId)
        if(tileSource == null) {
            // Past the layer's max zoom, the tile is cut out of a lower-zoom source tile
            val maxScale = tileId.zoom - tileLayer.maxZoom
            // Overscaling is allowed only for 0 < maxScale ≤ maxOverscale. For example, with
            // maxZoom 15 and zoom 17, scale is 4 and tile (13, 9) becomes source (3, 2) at zoom 15
            // with offsets (1, 1).
            overscalingParams = if(maxScale > 0 && maxScale <= tileLayer.maxOverscale) {
                val scale = 1 shl maxScale
                val maxTileId = TileId(
                    tileId.x / scale,
                    tileId.y / scale,
                    tileLayer.maxZoom
                )
                OverscalingParams(maxTileId, scale, tileId.x % scale, tileId.y % scale)
            } else {
                null
            }
            tileSource = overscalingParams?.let { tileLayer.getTileSource(it.tileId) }
            if(tileSource == null) {
                return FetchResult.NoTile
            }
        }

        val tileSet = tileSource.tileSet

        if (force) {
            val downloaded = tileRepository.fetchTile(
                layer = tileLayer,
                tileSet = tileSet,
                tileId = tileId
            )
            if (downloaded is Success) {
                scope.launch {
                    softCacheUpdate(tileId)
                }
                return FetchedTile(
                    tile = downloaded.tile,
                    local = true
                )
            }
        } else {
            val cached = tileRepository.isTileCached(tileLayer, tileSet, tileId)
            if (cached) {
                return FetchResult.Cached
            }
        }

        // Overscaled tiles come from the lower-zoom source; a null result there, or no
        // overscaling, falls back to RetryFetchJob, which retries only when force is set.
        val result = if(overscalingParams != null) {
            fetchTile(overscalingParams)
        } else {
            null
        }
            ?: run {
                val downloader = tileRepository.tileDownloader
                withContext(downloader.ioDispatcher) {
                    RetryFetchJob(
                        policy = if(force) cacheConfig else null,
                        fetcher = downloader,
                        tileSource = tileSource,
                        tileCoord = tileId
                    ).run()
                }
            }

        // NoTile becomes FetchResult.NoTile and every other non-Success result becomes Failed.
        val tile = when(result) {
            is Success -> result.tile
            else -> return when(result) {
                is NoTile -> FetchResult.NoTile
                else -> FetchResult.Failed
            }
        }

        // Only newly fetched tiles, whether downloaded or overscaled, are queued for caching and
        // marked local = false.
        storeTile(tileSource.tileSet, tileId, tile)

        return FetchedTile(
            tile = tile,
            local = false
        )
    }

    /**
     * Resolves the source tile through resolveTile, so it reuses that tile's loader. NO_TILE maps
     * to NoTile, null maps to NetworkNotAvailable, and otherwise the region is cut out on
     * Dispatchers.IO.
     */
    private suspend fun fetchTile(
        overscalingParams: OverscalingParams
    ): TileResult? {
        val sourceTile = resolveTile(overscalingParams.tileId)
        return if(sourceTile == TileSentinels.NO_TILE) {
            NoTile.INSTANCE
        } else if(sourceTile != null) {
            withContext(Dispatchers.IO) {
                tileRegionExtractor(sourceTile, overscalingParams)
            }
        } else {
            NetworkNotAvailable.INSTANCE
        }
    }

    /**
     * Drops every soft-cache entry outside region, holding the mutex so removal can't interleave
     * with getOrCreateRequest.
     */
    internal suspend fun evictStale(region: TileRegion) {
        mutex.withLock {
            val iter = softCache.entries.iterator()
            while(iter.hasNext()) {
                val tileId = iter.next().key
                if(!region.containsTileId(tileId)) {
                    iter.remove()
                }
            }
        }
    }

    companion object

}
