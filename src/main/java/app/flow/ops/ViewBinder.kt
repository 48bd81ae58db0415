/*
 * Collects the tracking view state, without consecutive repeats, into a collector that shows
 * heart-rate snackbars on the given view.
 */
package app.flow.ops

import android.view.View
import app.track.HeartRateSnackbarCollector
import app.tracking.TrackingFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class ViewBinder(
    val state: TrackViewModel,
    val view: View,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Repeated equal view states are skipped, so the snackbar collector reacts only to
        // changes.
        val flow = TrackingFlow(state.viewState, 2, state).distinctUntilChanged()
        val last = HeartRateSnackbarCollector(state, view)

        flow.collect(last)
    }
}
