package app.track

import app.flow.MappingCollector
import com.obrotia.maastokartat.track.TrackChartsFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects the view model's track layer state through a [MappingCollector] into [ChartCollector] kind 2.
 */
internal suspend fun trackFlowCollector(fragment: TrackChartsFragment) {
    // The flow is read once from trackLayerState, so a later replacement is not picked up.
    val shared: Flow<Any?> = fragment.getMapLayerViewModel().trackLayerState.value as StateFlow<Any?>
    // Collecting a StateFlow never completes, so this ends only by cancellation.
    shared.collect(MappingCollector(ChartPointCollector(fragment), 26))
}
