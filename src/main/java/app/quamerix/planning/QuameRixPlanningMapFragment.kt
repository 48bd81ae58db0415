/*
 * A map fragment for area planning that hands out its map through a CompletableDeferred and draws
 * zoom buttons over it. When the base class reports the map ready, the fragment first selects
 * tapped locations through the map view model and then completes mapReady. So callers awaiting the
 * map receive one that is already set up.
 */
package app.quamerix.planning

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.map5.BaseMapFragment
import com.obrotia.maastokartat.R
import app.map6.MapLayerState
import kotlinx.coroutines.CompletableDeferred
import lanmerex.MapHandle

class QuameRixPlanningMapFragment : app.map5.InjectedMapFragment() {

    companion object {
        /**
         * The argument key under which the tile layer ids are stored; the view model reads the
         * same key from its SavedStateHandle.
         */
        const val KEY_MAP_LAYER_ID = "map_layer_id"
    }

    /** Completed with the map once it is set up. */
    val mapReady = CompletableDeferred<MapHandle>()

    override fun onMapReady(map: MapHandle, mapLayerState: MapLayerState) {
        super.onMapReady(map, mapLayerState)
        mapViewModel.selectTappedLocations(map)
        // complete has no effect once the deferred is already completed, so a second onMapReady
        // leaves awaiting callers with the first map.
        mapReady.complete(map)
    }

    override fun getOverlayLayoutId() = R.layout.saved_area_planning_map_fragment

    @Composable
    fun ZoomControls(onZoomIn: () -> Unit, onZoomOut: () -> Unit, modifier: Modifier = Modifier) {
        ConstraintLayout(modifier = modifier.fillMaxSize()) {
            ZoomButtons(onZoomIn = onZoomIn, onZoomOut = onZoomOut)
        }
    }

    @Composable
    override fun OnMapReadyPlaces(modifier: Modifier) {
        // Zoom taps go straight to the map view model's zoomIn and zoomOut.
        ZoomControls(onZoomIn = getMapViewModel()::zoomIn, onZoomOut = getMapViewModel()::zoomOut)
    }
}
