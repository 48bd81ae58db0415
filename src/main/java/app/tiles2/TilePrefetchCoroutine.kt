/*
 * Prefetches tiles for the current providers while the prefetching setting is on, and restarts
 * whenever the setting or the provider list changes.
 */
package app.tiles2

import lanmerex.overlay.DelegatingMap
import com.obrotia.maastokartat.preferences.observe
import app.tiles.TileManager
import app.tiles.TileProvider
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun tilePrefetchCoroutine(loader: TileLoader, state: MutableStateFlow<List<TileProvider>>, map: DelegatingMap) {
    val settings = loader.settings
    val flowTilePrefetching = settings.observe(settings::tilePrefetchingEnabled)

    // flatMapLatest swaps to an empty list when prefetching is disabled, which makes collectLatest
    // cancel any prefetch still running.
    val combinedState = flowTilePrefetching.flatMapLatest { enabled ->
        if (enabled) state else flowOf(emptyList<TileProvider>())
    }

    combinedState.collectLatest { tileProviders ->
        if (tileProviders.isNotEmpty()) {
            val filtered = tileProviders.filter { it.tileLayer.allowTilePrefetching }
            // Each manager gets the overlays value read at this moment.
            val managers = filtered.map { TileManager(loader.tileOverlays.value, it) }

            // coroutineScope waits for every launched prefetch, and a newer list cancels them all
            // through collectLatest.
            coroutineScope {
                managers.forEach { manager ->
                    launch { loader.prefetch(map, manager) }
                }
            }
        }
    }
}
