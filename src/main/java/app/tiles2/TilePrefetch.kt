package app.tiles2

import app.tiles.TileManager
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import app.tiles.TileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lanmerex.overlay.DelegatingMap

// The tile prefetch use case as TileLayerManager runs it: TileLoader is its class (the names R8 left).

/** Prefetches the tiles of [tileProviders]' layers around [map]'s camera while [scope] lives and the setting allows it. */
@Suppress("UNCHECKED_CAST")
operator fun TileLoader.invoke(scope: CoroutineScope, tileProviders: MutableStateFlow<List<Any>>, map: DelegatingMap) {
    scope.launch { tilePrefetchCoroutine(this@invoke, tileProviders as MutableStateFlow<List<TileProvider>>, map) }
}

/**
 * One layer's prefetch: the region around the camera at rest is queued on [manager] ([TileLoadPipeline]) and the
 * manager loads the queued tiles ([TileLayerRefresher]) until the prefetch is cancelled.
 */
internal suspend fun TileLoader.prefetch(map: DelegatingMap, manager: TileManager) {
    coroutineScope {
        launch { TileLayerRefresher(manager)(this) }
        TileLoadPipeline(map, arrayListOf(manager), this@prefetch)(this)
    }
}

/** The layers whose tiles may be loaded ahead of the camera: those the tile server lets the app save for offline use. */
val TileLayer.allowTilePrefetching: Boolean get() = downloadable
