/*
 * Turns camera movement into tile loading. Camera positions are gated by whether an animation is
 * moving the camera and turned into a bounding region. Each changed region is handed to a
 * TileOverlayLoader, which cancels any load still running.
 */
package app.tiles2

import lanmerex.overlay.DelegatingMap
import app.maps.cameraPositionFlow
import app.tiles.TileManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class TileLoadPipeline(
    private val map: DelegatingMap,
    private val tileList: ArrayList<TileManager>,
    private val loader: TileLoader,
) {
    /**
     * stateIn suspends until a first value arrives; the null emitted on start makes it read
     * map.cameraPosition at once instead of waiting for movement.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Current camera position, held as state for the lifetime of the scope
        val cameraPositions = cameraPositionFlow(map)
            .distinctUntilChanged()
            .onStart { emit(null) }
            .map { map.cameraPosition }
            .stateIn(scope)
        // The flag starts as false so positions flow before the animation source emits; conflate
        // and distinctUntilChanged drop stale or repeated flags.
        loader.isDevAnimationMovingCameraUseCase(map)
            .onStart { emit(false) }
            .transformLatest { moving -> emit(moving) }
            .conflate()
            .distinctUntilChanged()
            .map { !it }
            // Follow the camera only while no animation is moving it
            .transformLatest { notMoving ->
                if (notMoving) {
                    emitAll(cameraPositions)
                }
            }
            .map { position -> loader.getMapViewBoundingSquareUseCase(map, position) }
            .distinctUntilChanged { old, new -> old.bounds == new.bounds && old.maxZoom == new.maxZoom }
            .collectLatest(TileOverlayLoader(loader, tileList)::invoke)
    }
}
