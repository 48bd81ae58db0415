package app.quamerix.planning

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import app.map5.BaseMapFragment
import com.obrotia.maastokartat.R

class QuameRixPlanningMapFragment : BaseMapFragment() {

    companion object {
        const val KEY_MAP_LAYER_ID = "map_layer_id"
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
        ZoomControls(onZoomIn = getMapViewModel()::zoomIn, onZoomOut = getMapViewModel()::zoomOut)
    }
}
