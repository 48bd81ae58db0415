/*
 * Collects simplified track data through a MappingCollector built with 26, which wraps a
 * ChartDataCollector for the fragment.
 */
package app.track

import app.flow.MappingCollector
import com.obrotia.maastokartat.track.TrackChartsFragment

internal class ChartsCollectStarter(
    private val owner: TrackChartsFragment,
) {
    suspend operator fun invoke() {
        owner.mapLayerViewModel.simplifiedTrackData.collect(MappingCollector(ChartDataCollector(owner), 26))
    }
}
