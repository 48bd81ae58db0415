/*
 * Applies flow values to the planning screen. Branch 0 mirrors a UI state onto the two corner
 * markers and the area polygon. Branch 1 updates the help text, title, warning icon and options
 * menu from a (selection state, warning) pair. Any other id stores a map position as the next
 * corner. Branch 0 creates, moves or removes each map object, so startMarker, endMarker and
 * areaOverlay are non-null exactly when the matching state value is. The fallback branch writes to
 * saved state and then calls refreshUiState.
 */
package app.quamerix.planning

import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import kotlinx.coroutines.flow.FlowCollector

// Collector shared by the planning screen's flows; id selects which one.
class PlanningEmitter(
    val activity: QuameRixPlanningActivity,
    val id: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (id) {
            0 -> {
                val uiState = value as QuameRixPlanningUiState
                val firstCorner = uiState.firstCorner
                // An existing marker is moved rather than replaced, so it stays the same object
                // that CornerMarkerListener compares against during drags.
                if (firstCorner != null) {
                    val marker = activity.startMarker
                    if (marker == null) {
                        activity.startMarker = activity.addCornerMarker(firstCorner)
                    } else {
                        marker.setPosition(firstCorner)
                    }
                } else {
                    // A cleared corner removes the marker from the map and drops the reference, so
                    // the next non-null corner creates a new one.
                    activity.startMarker?.remove()
                    activity.startMarker = null
                }
                val secondCorner = uiState.secondCorner
                if (secondCorner != null) {
                    val marker = activity.endMarker
                    if (marker == null) {
                        activity.endMarker = activity.addCornerMarker(secondCorner)
                    } else {
                        marker.setPosition(secondCorner)
                    }
                } else {
                    activity.endMarker?.remove()
                    activity.endMarker = null
                }
                val bounds = uiState.bounds
                if (bounds != null) {
                    val polygon = activity.areaOverlay
                    if (polygon == null) {
                        // z-index 210 draws the selection above the region overlays at 200. Its
                        // color comes from cornerSize(uiState).
                        activity.areaOverlay = activity.addAreaOverlay(210.0f, activity.cornerSize(uiState), bounds)
                    } else {
                        // An existing polygon keeps its identity; only its points and color are
                        // replaced, both recomputed from the new state.
                        polygon.setPoints(QuameRixPlanningActivity.boundsCorners(bounds))
                        activity.areaOverlay?.setColor(activity.cornerSize(uiState))
                    }
                } else {
                    activity.areaOverlay?.remove()
                    activity.areaOverlay = null
                }
            }
            1 -> {
                val pair = value as Pair<*, *>
                val selectionState = pair.first as SelectionState
                val showWarning = pair.second as Boolean
                // The first three ordinals each pick a help string; ordinal 2 switches to another
                // string when showWarning is true. Ordinal 3 instead retitles the screen and hides
                // the help container.
                when (selectionState.ordinal) {
                    0 -> activity.helpText.setText(activity.getString(2131952352))
                    1 -> activity.helpText.setText(activity.getString(2131952353))
                    2 -> if (showWarning) {
                        activity.helpText.setText(activity.getString(2131952355))
                    } else {
                        activity.helpText.setText(activity.getString(2131952354))
                    }
                    3 -> {
                        activity.setTitle(2131952490)
                        activity.helpTextContainer.setVisibility(8)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The warning icon is shown (0) when showWarning is true and hidden (8) otherwise,
                // whatever the selection state.
                activity.exclamationMark.setVisibility(if (showWarning) 0 else 8)
                // Rebuilds the options menu so its items can follow the new selection state.
                activity.invalidateOptionsMenu()
            }
            else -> {
                val latLng = value as LatLng
                val viewModel = activity.viewModel
                val savedStateHandle = viewModel.savedStateHandle
                // A position places a corner only in the first two states. Ordinal 0 stores the
                // first corner and advances to SELECT_SECOND_CORNER; ordinal 1 stores the second
                // and advances to REVIEW. In later states the value is ignored, but the refresh
                // below still runs.
                when (viewModel.selectionState.ordinal) {
                    0 -> {
                        savedStateHandle.set("first_corner", latLng)
                        savedStateHandle.set("selection_state", SelectionState.SELECT_SECOND_CORNER)
                    }
                    1 -> {
                        savedStateHandle.set("second_corner", latLng)
                        savedStateHandle.set("selection_state", SelectionState.REVIEW)
                    }
                }
                viewModel.refreshUiState()
            }
        }
    }
}
