/*
 * Suspends while collecting the view model's data set states into a TrackChartsStateCollector for
 * the fragment.
 */
package app.track

import com.obrotia.maastokartat.track.TrackChartsFragment
import com.obrotia.maastokartat.track.TrackChartsStateCollector

internal class SelectionCollector(
    private val owner: TrackChartsFragment,
) {
    suspend operator fun invoke() {
        owner.mapLayerViewModel.dataSetStates.collect(TrackChartsStateCollector(owner))
    }
}
