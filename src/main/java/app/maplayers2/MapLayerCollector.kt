/*
 * Turns each emitted layer state into a 3D toggle on the map and a new MapUiState for the
 * controller. A state is accepted only if no state was accepted yet or if its mapsProvider matches
 * the last accepted one. Accepted states are compared with the saved prev_supports_3d flag and
 * then recorded.
 */
package app.maplayers2

import lanmerex.overlay.DelegatingMap
import app.map5.MapLayerViewModel
import app.map6.MapLayerState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class MapLayerCollector(
    private val lastState: Ref.ObjectRef<MapLayerState?>,
    private val viewModel: MapLayerViewModel,
    private val map: DelegatingMap,
    private val supports3d: Boolean,
    private val controller: TouchingMapController,
) : FlowCollector<MapLayerState> {
    override suspend fun emit(value: MapLayerState) {
        val last = lastState.element
        // A rejected state does not replace lastState, so later states keep being compared with
        // the older provider.
        if (last != null && value.mapsProvider != last.mapsProvider) {
            // Another map layer provider: the state is left as it is.
        } else {
            val handle = viewModel.savedState
            val prevSupports3d = handle.get<Boolean>("prev_supports_3d")

            val zoom = map.delegate.cameraPosition.zoom.toFloat()

            // 3D support differs from the previously saved value
            val changed = value.supports3D != prevSupports3d && (supports3d || !value.supports3D)

            // changed is true when 3D support differs from the saved flag; a missing flag also
            // counts, so null against false gives true.
            map.set3dEnabled(value.supports3D, changed)

            // With supports3D true at zoom 3, this is true only when changed is true.
            val newZoomState =
                (value.supports3D)
                        && (zoom >= 5f || changed)

            val newState = MapUiState(
                value.supports3D,
                newZoomState,
            )

            controller.state.value = newState // todo laitetaanko cameralistener tai key-eventti? tätäkin pitäis ehkä viipeistää myös...

            lastState.element = value

            handle["prev_supports_3d"] = value.supports3D
        }
    }
}
