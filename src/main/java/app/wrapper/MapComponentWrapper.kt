package app.wrapper

import app.util.ObjectHolder
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.logo.logo

/**
 * A part of a Mapbox map handed out through the map provider: kind 12 its projection (holding the MapboxMap),
 * kind 13 its UI settings (holding the MapView, whose logo, attribution and compass margins it sets).
 */
class MapComponentWrapper(val kind: Int, val holder: ObjectHolder) {
    private val mapView: MapView get() = holder.value as MapView

    fun setLogoMargins(left: Int, top: Int, right: Int, bottom: Int) =
        mapView.logo.updateSettings { setMargins(left, top, right, bottom) }

    fun setAttributionMargins(left: Int, top: Int, right: Int, bottom: Int) =
        mapView.attribution.updateSettings { setMargins(left, top, right, bottom) }

    fun setCompassMargins(left: Int, top: Int, right: Int, bottom: Int) =
        mapView.compass.updateSettings { setMargins(left, top, right, bottom) }
}
