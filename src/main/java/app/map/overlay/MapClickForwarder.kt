/*
 * Converts each Mapbox click point with toLatLng for the listener, drops the listener's result and
 * always returns false.
 */
package app.map.overlay

import app.maps.mapbox.toLatLng
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import listeners.ClickListener

class MapClickForwarder(
    private val listener: ClickListener,
) : OnMapClickListener {
    override fun onMapClick(point: Point) = listener.onMapClick(point.toLatLng()).let { false }
}
