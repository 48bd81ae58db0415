/*
 * Suspends collecting the view model's track state into a ChartTitleCollector for the fragment.
 */
package app.track

import com.obrotia.maastokartat.track.TrackChartsFragment

internal class ChartUpdateLauncher(
    private val owner: TrackChartsFragment,
) {
    suspend operator fun invoke() {
        owner.mapLayerViewModel.trackState.collect(ChartTitleCollector(owner))
    }
}
