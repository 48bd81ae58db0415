package app.track

import app.events.PointAddedEvent
import app.maps.listeners.InfoWindowListener
import lanmerex.overlay.MapMarkerOptions

/**
 * Hands a segment's newly built distance labels to it on the map's side: registered on the map by
 * [SegmentMarkers.buildLabels], it replaces the segment's labels when the map runs it, once.
 */
class SegmentMarkersUpdate(
    private val owner: SegmentMarkers,
    private val newLabels: List<Pair<PointAddedEvent, MapMarkerOptions>>,
) : InfoWindowListener, Runnable {
    override fun run() {
        owner.labels.clear()
        owner.labels.addAll(newLabels)
        owner.map.removeListener(this)
    }
}
