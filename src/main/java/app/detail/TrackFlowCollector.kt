package app.detail

import app.flow.MappingCollector
import com.obrotia.maastokartat.item.detail.TrackDetailFragment

/**
 * Collects trackFlow through MappingCollector into TrackDetailUiUpdater mode 0, which switches the
 * info views while the track loads.
 */
suspend fun TrackDetailFragment.collectTrackFlow() {

    val value1 = viewModel.trackFlow
    val trackFlow = MappingCollector(TrackDetailUiUpdater(this, 0), 26)

    value1.collect(
        trackFlow
    )
}
