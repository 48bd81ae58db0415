/*
 * Serves map tiles from two places. One is the saved areas held by dorvaRelTileProvider, which are
 * consulted only while the offline maps product is usable. The other is a tile cache: the
 * persistent tileCache while the cache setting is on, and temporaryTileCache otherwise. On
 * construction it turns settings and product access into state flows, picks a default size limit
 * if none is stored, and launches collectors that pass each limit to tileCache.updateMaxSize and
 * clear temporaryTileCache whenever the enabled setting emits.
 */
package app.maptiles

import app.billing2.AllowedLists
import app.flow.MappingCollector
import app.maplayers.LayerKey
import app.maplayers.Success
import app.maplayers.TileKey
import app.maplayers.TileLookupMiss
import app.maplayers.TileLookupResult
import com.obrotia.maastokartat.preferences.preferenceStateFlow
import app.purchase.ProductAccessUseCase
import app.storage.QuavaTecManager
import app.tiles.TileDirectory
import app.tiles.TileDownloader
import com.google.android.gms.maps.model.Tile
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.tiles_v2.entity.NoTile
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import javax.inject.Inject
import javax.inject.Named

public final class TileRepository @Inject constructor (
    public val scope: CoroutineScope,
    public val ioDispatcher: CoroutineDispatcher,
    settings: AppPreferences,
    public val tileDownloader: TileDownloader,
    tileCacheConfig: TileDirectory,
    public val tileCache: TileCache,
    @Named("temporary") public val temporaryTileCache: TileCache,
    public val dorvaRelTileProvider: QuavaTecManager,
    getCanUseProductFlowUseCase: ProductAccessUseCase
) {
    /**
     * Starts as false until the use case emits, so saved-area tiles are skipped until then.
     */
    public val useProductFlow: StateFlow<Boolean>
    public val tileCacheEnabled: StateFlow<Boolean>

    public val tileCacheMaxSize: StateFlow<Long>

    init {
        val started = SharingStarted.Lazily
        this.tileCacheEnabled = settings.preferenceStateFlow(settings::tileCacheEnabled, scope, started)

        val product = AllowedLists.OFFLINE_MAPS

        this.useProductFlow = getCanUseProductFlowUseCase(product)
            .distinctUntilChanged()
            .stateIn(scope, SharingStarted.Eagerly, false) // read only through .value: nothing else starts it

        this.tileCacheMaxSize = settings.preferenceStateFlow(settings::tileCacheMaxSize, scope)

        // Zero is taken to mean no limit has been chosen yet, so a default is picked from the free
        // space in the external storage directory and stored.
        if (settings.tileCacheMaxSize == 0L) {
            // The presets are 50, 100, 200 and 500 MiB and 1 GiB. With 3 GB free, a tenth is 300
            // MB, and the loop steps past 1 GiB and 500 MiB to stop at 200 MiB. With 200 MB free,
            // a tenth is 20 MB, every preset is larger, startPoint falls to -1 and the 50 MiB
            // fallback is used.
            val newValue = longArrayOf(50 * 1024 * 1024L, 100 * 1024 * 1024L, 200 * 1024 * 1024L, 500 * 1024 * 1024L, 1024 * 1024 * 1024L)
            var startPoint = (5 - 1)
            val tileCacheConfig = tileCacheConfig
            var recommendedTileCacheSize = tileCacheConfig.externalStorageHelper.directory().usableSpace / 10
            // Largest preset that fits into a tenth of the free space, else the smallest one
            while (recommendedTileCacheSize < newValue[startPoint] && --startPoint >= 0);
            val newValueWithDefaultFallback = if (startPoint >= 0)
                newValue[startPoint] else newValue[0]
            Logger.debug("Setting tile cache size to default value: $newValueWithDefaultFallback")
            settings.tileCacheMaxSize = newValueWithDefaultFallback
        }
        // Each emitted limit reaches tileCache.updateMaxSize as a Long through FlowValueCollector
        // index 0.
        scope.launch {
            tileCacheMaxSize.collect(FlowValueCollector(this@TileRepository, 0))
        }
        scope.launch {
            tileCacheEnabled.collect(
                MappingCollector(
                    FlowValueCollector(this@TileRepository, 1),
                    24
                )
            )
        }
    }
    /**
     * Chosen on every call from the current setting, so a toggle redirects later reads and saves
     * at once.
     */
    public fun getActiveTileCache(): TileCache = if (tileCacheEnabled.value) tileCache else temporaryTileCache

    // Saved areas are checked first, the active cache only when they have no tile
    public suspend fun fetchTile(layer: TileLayer, tileSet: TileKey, tileId: LayerKey): TileLookupResult {
        val tile: TileLookupResult = withContext(ioDispatcher) {
            if (useProductFlow.value)
                dorvaRelTileProvider.getTile(layer.id, tileSet, tileId)?.let {
                    return@withContext Success(it)
                }
            NoTile.INSTANCE
        }
        // Only a TileLookupMiss falls back to the cache; a saved-area Success is returned
        // unchanged.
        return when (tile) {
            is TileLookupMiss -> getActiveTileCache().readTile(tileSet, tileId).toTileResult()
            else -> tile
        }
    }

    /**
     * The saved-area check runs on ioDispatcher and skips the cache check when it is true. It is
     * asked by layer id and tile id, without the tile set. A failed cache lookup counts as not
     * cached.
     */
    public suspend fun isTileCached(layer: TileLayer, tileSetId: TileKey, tileId: LayerKey): Boolean =
        withContext(ioDispatcher) {
            useProductFlow.value && dorvaRelTileProvider.hasTile(layer.id, tileId)
        } || getActiveTileCache().hasTile(tileSetId, tileId).getOrNull() == true

    /**
     * Writes only to the active cache. A failed result gives false rather than throwing.
     */
    public suspend fun saveTile(tileSetId: TileKey, tileId: LayerKey, tile: Tile): Boolean =
        getActiveTileCache().putTile(tileSetId, tileId, tile).getOrNull() == true
}
