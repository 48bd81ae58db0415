/*
 * Collects the track's state flow into FlowCollectors, and returns at once when the track or its
 * holder is null.
 */
package app.track

import app.trackdata.TrackData

internal class RouteStateCollector(
    private val owner: TrackMapController,
    private val state: TrackData?,
) {
    suspend operator fun invoke() {
        state?.stateFlowHolder?.let { holder ->
            holder.flow.collect(FlowCollectors(2, owner))
        }
    }
}
