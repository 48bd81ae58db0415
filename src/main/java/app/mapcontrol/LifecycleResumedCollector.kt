/*
 * While the presenter's lifecycle owner is resumed, it merges changes of the map camera target and
 * the scope center into one signal. That signal passes through createTickerFlow into
 * FlowCollectors.
 */
package app.mapcontrol

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow2.createTickerFlow
import app.track.FlowCollectors
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull

internal class LifecycleResumedCollector(
    private val controller: MapBottomSheetPresenter
) {
    suspend fun collect() {
        controller.lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            val mapViewModel = controller.mapViewModel
            val radarUiFlow = mapViewModel.mapState.mapNotNull { it.cameraTarget }
            val haZedFlow = mapViewModel.scope.mapNotNull { it.center }
            val unit = 10L
            // Emits Unit when either value changes, but only after both have produced a non-null
            // value, because mapNotNull drops nulls.
            val combinedRadarFlow = radarUiFlow.combine(haZedFlow) { _, _ -> }
            combinedRadarFlow.createTickerFlow(unit).collect(FlowCollectors(15, controller))
        }
    }
}
