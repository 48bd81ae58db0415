package app.detail

import app.flow.MappingCollector
import com.obrotia.maastokartat.item.detail.TrackDetailFragment

/**
 * Collects trackState through MappingCollector into TrackDetailUiUpdater mode 1, which fills the
 * info views and shows or hides them.
 */
suspend fun TrackDetailFragment.collectTrackState() {

    val value1 = viewModel.trackState
    val trackState = MappingCollector(TrackDetailUiUpdater(this, 1), 26)

    value1.collect(
        trackState
    )
}
