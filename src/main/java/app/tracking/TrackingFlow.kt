package app.tracking

import app.flow.ops.TrackRecorderViewState
import app.flow.ops.TrackViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The recorder controls' reading of [owner]'s view state ([kind] 2, as ViewBinder asks for it): whether the
 * heart rate comes from an external belt, which app.track.HeartRateSnackbarCollector shows a snackbar for.
 */
class TrackingFlow(
    private val source: Flow<TrackRecorderViewState>,
    val kind: Int,
    val owner: TrackViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { collector.emit(it.showHeartRate) }
    }
}
