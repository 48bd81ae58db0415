/*
 * Reacts to drags of the planning screen's two corner markers. While a drag is in progress the map
 * is made non-interactive. Each move writes the dragged marker's position into the view model's
 * saved state under the matching corner key, then asks the view model to rebuild its UI state.
 */
package app.quamerix.planning

import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.MapGestureListener
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity

class CornerMarkerListener(
    val activity: QuameRixPlanningActivity,
) : MapGestureListener<DelegatingMarker> {

    override fun onMarkerDragStarted(marker: DelegatingMarker) {
        val viewModel = activity.viewModel
        // Paired with onMarkerDragEnded, which turns interactivity back on; both steps refresh the
        // UI state so the screen sees the change.
        viewModel.mapInteractive = false
        viewModel.refreshUiState()
    }

    override fun onMarkerDragEnded(marker: DelegatingMarker) {
        val viewModel = activity.viewModel
        viewModel.mapInteractive = true
        viewModel.refreshUiState()
    }

    override fun onMarkerMoved(marker: DelegatingMarker) {
        val delegate = marker.delegate
        // Markers other than the activity's start and end markers are ignored. The check is by
        // equality, so it matches the same objects that PlanningEmitter creates and moves.
        if (marker == activity.startMarker) {
            val viewModel = activity.viewModel
            viewModel.savedStateHandle.set("first_corner", delegate.position)
            viewModel.refreshUiState()
        } else if (marker == activity.endMarker) {
            val viewModel2 = activity.viewModel
            viewModel2.savedStateHandle.set("second_corner", delegate.position)
            viewModel2.refreshUiState()
        }
    }
}
