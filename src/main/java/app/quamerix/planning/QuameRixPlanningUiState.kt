/*
 * An immutable snapshot of the area selection: its step, the chosen corners, their bounds once
 * both exist, the drag flag, and whether the tile limit is exceeded.
 */
package app.quamerix.planning

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

data class QuameRixPlanningUiState(
    val selectionState: SelectionState,
    val firstCorner: LatLng?,
    val secondCorner: LatLng?,
    val bounds: LatLngBounds?,
    val draggingCorner: Boolean,
    val areaTooBig: Boolean
)
