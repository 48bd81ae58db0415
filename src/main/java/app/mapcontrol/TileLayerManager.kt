/*
 * Attaches tile handling to a map for one lifecycle owner. bindMapLayer starts TileDownloadStarter
 * in the owner's lifecycle scope. Depending on flags, it also runs the prefetch and proxy-bounds
 * use cases, then registers a TileLayerStopObserver that holds this manager. Both use cases
 * receive the same tileProxies flow, so they work on one shared list of proxies.
 */
package app.mapcontrol

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import lanmerex.overlay.DelegatingMap
import app.maptiles.TileRepository
import app.map5.MapLayerViewModel
import app.britenia.TileLayerStopObserver
import app.remoteconfig.RemoteConfig
import app.tiles2.TileLoader
import app.tiles2.TileProxyBoundsUseCase
import app.tiles2.invoke
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

class TileLayerManager @Inject constructor(
    val tileRepository: TileRepository,
    val remoteConfigRepository: RemoteConfig,
    private val prefetchTilesUseCase: TileLoader,
    private val updateTileProxyBoundsUseCase: TileProxyBoundsUseCase,
    val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Starts empty and is the only state passed to both use cases.
     */
    val tileProxies = MutableStateFlow<List<Any>>(emptyList())
    val pendingTiles = ArrayList<mapapi.TileOverlayApi>()

    fun bindMapLayer(
        map: DelegatingMap,
        mapLayerViewModel: MapLayerViewModel,
        lifecycleOwner: LifecycleOwner,
        isDebugOverlay: Boolean,
    ) {
        lifecycleOwner.lifecycleScope.launch {
            TileDownloadStarter(mapLayerViewModel, this@TileLayerManager, map).start(this)
        }
        val prefUseCase = prefetchTilesUseCase
        val proxyFlow = tileProxies

        // Prefetching runs only for the debug overlay.
        if (isDebugOverlay) {
            prefUseCase(lifecycleOwner.lifecycleScope, proxyFlow, map)
        }

        // The && short-circuits, so the remote-config flag is read only when the delegate's
        // provider is named Google.
        if (map.getMapDelegate().providerName == "Google" &&
            remoteConfigRepository.getBoolean("google_maps_skip_out_of_bounds_tiles")
        ) {
            updateTileProxyBoundsUseCase(lifecycleOwner.lifecycleScope, proxyFlow, map)
        }

        // Each bindMapLayer call launches another download job and adds another observer to the
        // owner.
        lifecycleOwner.lifecycle.addObserver(TileLayerStopObserver(this))
    }

    companion object
}
