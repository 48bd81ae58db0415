package app.track

import com.obrotia.maastokartat.track.TrackChartsFragment

internal class ChartUpdateLauncher(
    private val owner: TrackChartsFragment,
) {
    suspend operator fun invoke() {
        owner.mapLayerViewModel.trackData.collect(ChartCollector(owner, 1))
    }
}
