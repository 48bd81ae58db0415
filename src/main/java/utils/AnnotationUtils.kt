package utils

import app.map.overlay.MapboxMapProvider
import app.maps.listener.MapTapListener

/** Steps on the Mapbox provider's annotations and taps, as its map view calls them. */
object AnnotationUtils {
    /** Sets the provider's map tap listener to [listener]; null takes the current one off the map. */
    fun detach(provider: MapboxMapProvider, listener: MapTapListener?) = provider.setMapClickListener(listener)
}
