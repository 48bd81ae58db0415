/*
 * Takes the first stats value derived from the fragment's track data, then sets the bottom sheet
 * state to 3 when no tracks are visible, else 5.
 */
package app.track

import com.obrotia.maastokartat.track.TrackChartsFragment
import app.data.db.TransformingFlow
import kotlinx.coroutines.flow.first

internal suspend fun TrackChartsFragment.syncBottomSheetState() {
    val viewModel = mapLayerViewModel
    val trackData = viewModel.trackData
    val statsFlow = TransformingFlow(trackData, 6)
    val trackStats = statsFlow.first()
    val behavior = bottomSheetBehavior
    behavior.state = if (trackStats.visibleTracks == 0) 3 else 5
}
