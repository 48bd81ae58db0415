package app.track

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns the camera zoom into the track's distance-marker tier.
 * Split from the R8-merged flow collector of this package (its kind 1).
 */
class DistanceTierCollector(val delegate: Any?, val state: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    private val downstream: FlowCollector<Any?> get() = delegate as FlowCollector<Any?>

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit {
        val zoomLevel = (value as Number).toInt() * 1000f
        downstream.emit(TrackSession.tiers.lastOrNull { it.threshold <= zoomLevel })
    }
}
