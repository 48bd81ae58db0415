package app.tiles2

import app.tiles.TileProvider
import app.track.TileBoundsCollector
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lanmerex.overlay.DelegatingMap

/**
 * Keeps the bounds of the map's tile providers at the map's visible region (with a margin) each time the camera
 * comes to rest, so that they skip the tiles outside it.
 */
class TileProxyBoundsUseCase @Inject constructor() {
    operator fun invoke(scope: CoroutineScope, tileProviders: StateFlow<List<Any>>, map: DelegatingMap) {
        scope.launch {
            tileProviders.collectLatest { providers ->
                cameraIdleEvents(map).onStart { emit(Unit) }
                    .collect(TileBoundsCollector(map, providers.filterIsInstance<TileProvider>()))
            }
        }
    }

    private fun cameraIdleEvents(map: DelegatingMap) = callbackFlow<Any?> {
        val listener: () -> Unit = { trySend(Unit) }
        map.delegate.addOnCameraIdleListener(listener)
        awaitClose { map.delegate.removeOnCameraIdleListener(listener) }
    }
}
