/*
 * Runs a SegmentCollector for each selected point, and collectLatest cancels that run when a newer
 * selection arrives.
 */
package app.track

import app.trackdata.TrackData
import kotlinx.coroutines.flow.collectLatest

internal class RangeCollector(
    private val owner: TrackMapController,
    private val state: TrackData?,
) {
    suspend operator fun invoke() {
        owner.selectedPoint.collectLatest { SegmentCollector(owner, state)(it) }
    }
}
