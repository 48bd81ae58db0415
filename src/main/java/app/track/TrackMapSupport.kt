package app.track

import app.events.Event
import app.trackdata.ZoomLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** While recording: the newest location, which the line to the last recorded point ends at. */
val Event.currentPoint: TrackPoint? get() = value

/** The distance-marker tier for a track's length in kilometres ([DistanceTierCollector] picks it). */
class TileFlow(private val source: Flow<*>, private val kind: Int, private val owner: Any?) : Flow<ZoomLevel?> {
    override suspend fun collect(collector: FlowCollector<ZoomLevel?>) {
        source.collect(DistanceTierCollector(collector, owner))
    }
}

/** Stops the segment's line and label updates and takes its lines and markers off the map. */
fun SegmentMarkers.dispose() {
    job.cancel()
    polylines.forEach { it.remove() }
    polylines.clear()
    selectedPolyline?.remove()
    hoverPolyline?.remove()
    labels.forEach { it.remove() }
    labels.clear()
    MapOverlayAction(this, 0).invoke()
    cache.clear()
}
