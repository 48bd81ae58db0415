/*
 * Feeds each layer state from the view model into tileDownloadCoroutine, and collectLatest cancels
 * any build still running for an older state.
 */
package app.mapcontrol

import lanmerex.overlay.DelegatingMap
import app.map5.MapLayerViewModel
import app.map6.MapLayerState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class TileDownloadStarter(
    private val source: MapLayerViewModel,
    private val downloadState: TileLayerManager,
    private val listener: DelegatingMap
) {

    suspend fun start(scope: CoroutineScope) {
        // Both refs live for the whole collection, so each call sees what the previous one left.
        val previousJobRef = Ref.ObjectRef<MapLayerState?>()
        val jobRef = Ref.ObjectRef<CoroutineScope?>()
        source.getLayerFlow().collectLatest { state ->
            tileDownloadCoroutine(
                state as MapLayerState,
                jobRef,
                previousJobRef,
                downloadState,
                listener,
                scope,
            )
        }
    }
}
