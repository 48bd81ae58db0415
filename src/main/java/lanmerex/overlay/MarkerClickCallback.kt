package lanmerex.overlay

import app.maps.listeners.MarkerClickListener
import lanmerex.model.AnnotationKey

/** A marker-click listener of the map: [onClick] answers whether it handled the click on [key]. */
interface MarkerClickCallback : MarkerClickListener {
    fun onClick(key: AnnotationKey): Boolean
}

/** Tells [callback] of clicks on this map's markers: the renderer reports the marker it drew, [callback] gets the map's marker. */
fun DelegatingMap.addMarkerClickCallback(callback: MarkerClickCallback) = addMarkerClickListener(DrawnMarkerClick(this, callback))

private class DrawnMarkerClick(private val map: DelegatingMap, private val callback: MarkerClickCallback) : MarkerClickCallback {
    override fun onClick(key: AnnotationKey): Boolean {
        val marker = map.getClusterManager().items.entries.firstOrNull { it.value.drawn === key }?.key ?: return false
        return callback.onClick(marker)
    }
}
