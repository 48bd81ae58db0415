/*
 * Rebuilds the map's tile overlays each time a layer state arrives. It cancels the scope left by
 * the previous call, removes the recorded overlays and proxies, and applies the map type. It then
 * adds one TileProvider and one overlay per tile layer under a new supervisor scope. jobRef keeps
 * that scope for the next call to cancel, and previousJobRef keeps the last fully applied state.
 */
package app.mapcontrol

import app.map6.maxZoomLevel
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.TileOverlayOptions2
import lanmerex.overlay.TileSource
import lanmerex.overlay.ZoomEvent
import app.map6.MapLayerState
import app.maplayers.layerInitCoroutine
import app.savemap.bounds
import app.tiles.RetryConfig
import app.tiles.TileProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlin.jvm.internal.Ref

internal suspend fun tileDownloadCoroutine(
    state: MapLayerState,
    jobRef: Ref.ObjectRef<CoroutineScope?>,
    previousJobRef: Ref.ObjectRef<MapLayerState?>,
    downloadState: TileLayerManager,
    listener: DelegatingMap,
    scope: CoroutineScope
) {
    // Cancel previous coroutine scope (if any)
    jobRef.element?.cancel()
    jobRef.element = null

    // If map provider has changed, stop the download coroutine
    if (previousJobRef.element != null && state.mapsProvider != previousJobRef.element!!.mapsProvider) {
        return
    }
    // Each yield is a cancellation point where a newer state from collectLatest can stop this call
    // between steps.
    yield()

    // Clear layers and proxies
    downloadState.pendingTiles.forEach { it.remove() }
    downloadState.pendingTiles.clear()
    downloadState.tileProxies.value = emptyList()
    yield()

    // Apply the map type if it has changed
    if (previousJobRef.element == null || state.mapType != previousJobRef.element!!.mapType) {
        listener.setMapType(state.customStylingMinZoom, state.mapType)
    }

    // Create new tile downloads
    val layers = mutableListOf<TileProvider>()
    val parentJob = scope.coroutineContext.job
    // As a child of the caller's job, this job ends when the outer scope is cancelled, and a
    // failing child does not cancel its siblings.
    val newJob = SupervisorJob(parentJob)
    val newScope = CoroutineScope(scope.coroutineContext + newJob)
    jobRef.element = newScope
    // Later layers get higher z-indexes: three layers get 100, 101 and 102.
    var zIndex =
        100f
    for (tileLayer in state.tileLayers) {
        // Runs on the outer scope, so cancelling jobRef's scope does not stop it.
        scope.launch { layerInitCoroutine(tileLayer) }
        val maxRetries = downloadState.remoteConfigRepository.getTileDownloadMaxRetries()
        val initialRetryDelay =
            downloadState.remoteConfigRepository.getTileDownloadInitialRetryDelay()
        val tileProvider = TileProvider(
            newScope,
            downloadState.ioDispatcher,
            downloadState.tileRepository, tileLayer,
            RetryConfig(
                initialRetryDelay, maxRetries
            )
        )

        layers.add(tileProvider)
        val tileSource =
            TileSource(tileLayer.id, tileProvider).apply {
                minZoom = tileLayer.minZoom.toFloat()
                maxZoom = tileLayer.maxOverscaledZoom.toFloat()
                bounds = tileLayer.bounds
            }
        downloadState
            .pendingTiles
            .add(
                listener
                    .delegate
                    .addTileOverlay(
                        TileOverlayOptions2(
                            tileSource,
                            fadeIn = true,
                            zIndex = zIndex
                        )
                    )
            )
        zIndex += 1
    }
    downloadState.tileProxies.value = layers
    // Set only after a full build, so a call cancelled midway leaves the older state for
    // comparison.
    previousJobRef.element = state
    yield()
    listener.delegate.dispatch(ZoomEvent(1, state.maxZoomLevel))
}
