package app.track

import app.events.PointAddedEvent
import app.maps.listeners.InfoWindowListener
import lanmerex.overlay.MapMarkerOptions

/**
 * Hands a segment's newly built distance labels to it on the map's side: registered on the map by
 * [SegmentMarkers.buildLabels], it puts the labels on the map (replacing those of the same points)
 * when the map runs it, once.
 */
class SegmentMarkersUpdate(
    private val owner: SegmentMarkers,
    private val newLabels: List<Pair<PointAddedEvent, MapMarkerOptions>>,
) : InfoWindowListener, Runnable {
    override fun run() {
        newLabels.forEach { owner.cache.remove(it.first)?.remove() }
        MapItemsAction(newLabels, owner, 2).invoke()
        owner.map.removeListener(this)
    }
}
