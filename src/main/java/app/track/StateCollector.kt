package app.track

import com.obrotia.maastokartat.track.TrackChartsFragment
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects the view model's tile load state into [ChartCollector] kind 3; never returns normally.
 */
internal suspend fun stateCollector(fragment: TrackChartsFragment) {
    // The flow in tileLoadState is read once, so a flow stored there later is not collected.
    val shared = fragment.getMapLayerViewModel().tileLoadState.value as StateFlow<Any?>
    shared.collect(ChartCollector(fragment, 3))
}
