/*
 * Collects a segment's point flow into a FlowMapper, and a null segment or point source returns at
 * once.
 */
package app.track

import app.trackdata.TrackData

internal class SegmentCollector(
    private val owner: TrackMapController,
    private val state: TrackData?,
) {
    suspend operator fun invoke(segment: TrackSegment?) {
        segment?.let {
            segment.pointFlowSource?.let { it.flow.collect(FlowMapper(owner, 2, state)) }
        }
    }
}
