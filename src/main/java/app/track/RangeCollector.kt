package app.track

import kotlinx.coroutines.flow.collectLatest

internal class RangeCollector(
    private val owner: TrackMapController,
    private val state: TrackData?,
) {
    suspend operator fun invoke() {
        owner.selectedPoint.collectLatest { SegmentCollector(owner, state)(it) }
    }
}
