/*
 * While the owner is resumed, it collects the tracks product-access flow into a
 * RecordedTrackCollector for the view model and map. Collection restarts on each resume.
 */
package app.mapcontrol

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import lanmerex.overlay.DelegatingMap
import app.track.RecordedTrackCollector

internal class LifecycleStartedCollector(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: TrackMapViewModel,
    private val map: DelegatingMap,
) {
    suspend fun collect() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // value builds the flow on first access only, so later resumes reuse the same flow.
            viewModel.productFlowLazy.value.collect(RecordedTrackCollector(viewModel, map))
        }
    }
}
