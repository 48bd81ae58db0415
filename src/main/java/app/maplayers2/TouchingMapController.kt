/*
 * Owns the map's UI state flow and keeps its zoomed-in flag in step with the camera. attach sends
 * camera move and idle events to updateZoomState. While the owner is resumed, it also feeds the
 * layer flow through a MapLayerCollector, which writes state too. Clearing map on destroy makes
 * later camera callbacks return early.
 */
package app.maplayers2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import lanmerex.overlay.DelegatingMap
import app.map5.MapLayerViewModel
import app.map6.MapLayerState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

class TouchingMapController @Inject constructor() {
    /**
     * Written both here and by MapLayerCollector; updateZoomState compares the second constructor
     * slot as the zoomed-in flag.
     */
    val state = MutableStateFlow(MapUiState(false, false))

    val stateFlow: StateFlow<MapUiState> = state.asStateFlow()

    private var map: DelegatingMap? = null

    private var touching: Boolean = false

    fun attach(
        map: DelegatingMap,
        mapLayerViewModel: MapLayerViewModel,
        lifecycleOwner: LifecycleOwner,
        supports3d: Boolean,
    ) {
        this.map = map
        map.delegate.addOnTouchingMapListener(this::onTouchingMapChanged)

        map.delegate.addOnCameraMoveListener { updateZoomState() }

        map.delegate.addOnCameraIdleListener { updateZoomState() } // do we need both?

        lifecycleOwner.lifecycleScope.launch {
            // Collection restarts on each resume and is cancelled when the owner drops below
            // RESUMED. A fresh lastState means provider matching starts over each time.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Listen for map layer changes
                val lastState = Ref.ObjectRef<MapLayerState?>()

                mapLayerViewModel.layerFlow.collect(
                    MapLayerCollector(
                    lastState = lastState,
                    viewModel = mapLayerViewModel,
                    map = map,
                    supports3d = supports3d,
                    controller = this@TouchingMapController
                    ))
            }
        }

        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                this.map = null
            }
        })
    }

    private fun onTouchingMapChanged(touching: Boolean) {
        this.touching = touching
    }

    fun updateZoomState() {
        val map = map

        if (map == null) {
            return
        }

        val position = map.delegate.cameraPosition ?: return
        val zoom = position.zoom
        // For example, zoom 14.9 gives false and 15.0 gives true. This can overwrite a flag that
        // the collector set using its threshold of 5.
        val zoomedIn = zoom >= 15f // todo constant

        // Only a flip of the flag publishes a new state, and the first slot is kept from the
        // current state.
        if (zoomedIn != state.value.zoomedIn) {
            val newState = MapUiState(
                state.value.touching,
                zoomedIn,
            )

            state.value = newState
        }
    }
}
