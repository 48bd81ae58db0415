package app.flow

import java.util.WeakHashMap
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.MapMarkerOptions

/** One place-marker sync's changes: the markers of [removed] places come off the map, markers for [added] go on it. */
class MarkerUpdate(
    private val removed: Map<Long, MarkerData>,
    private val controller: MapController2,
    private val added: Map<Long, MapMarkerOptions>,
    private val map: DelegatingMap
) {
    fun run() {
        val markers = controller.placeMarkers
        for (placeId in removed.keys) {
            markers.remove(placeId)?.remove()
        }
        for ((placeId, options) in added) {
            markers[placeId] = map.createMarker(options).apply { markerId = placeId }
        }
    }
}

private val markersByController = WeakHashMap<MapController2, MutableMap<Long, DelegatingMarker>>()

/** The map markers drawn for the controller's places, by place id (their clicks read [DelegatingMarker.markerId]). */
val MapController2.placeMarkers: MutableMap<Long, DelegatingMarker>
    get() = markersByController.getOrPut(this) { LinkedHashMap() }

/** Applies [update] to the map. */
fun DelegatingMap.execute(update: MarkerUpdate) = update.run()
