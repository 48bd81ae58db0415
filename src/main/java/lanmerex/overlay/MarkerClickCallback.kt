package lanmerex.overlay

import app.maps.listeners.MarkerClickListener
import lanmerex.model.AnnotationKey

/** A marker-click listener of the map: [onClick] answers whether it handled the click on [key]. */
interface MarkerClickCallback : MarkerClickListener {
    fun onClick(key: AnnotationKey): Boolean
}

fun DelegatingMap.addMarkerClickCallback(callback: MarkerClickCallback) = addMarkerClickListener(callback)
