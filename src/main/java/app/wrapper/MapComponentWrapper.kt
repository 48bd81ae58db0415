package app.wrapper

import app.util.ObjectHolder
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.logo.logo
import maps.MapUiSettings

/**
 * A part of a Mapbox map handed out through the map provider: kind 12 its projection (holding the MapboxMap),
 * kind 13 its UI settings (holding the MapView: its gestures, compass, and logo, attribution and compass margins).
 * Mapbox has no zoom buttons, map toolbar, my-location button or indoor level picker: those switches have nothing to hide.
 */
class MapComponentWrapper(val kind: Int, val holder: ObjectHolder) : MapUiSettings {
    private val mapView: MapView get() = holder.value as MapView

    private fun gesture(name: String) = mapView.gestures.settings.isEnabled(name)

    override fun isScrollGesturesEnabled() = gesture("scroll")

    override fun setScrollGesturesEnabled(enabled: Boolean) = mapView.gestures.updateSettings { setScrollEnabled(enabled) }

    override fun isZoomGesturesEnabled() = gesture("pinchToZoom")

    override fun setZoomGesturesEnabled(enabled: Boolean) = mapView.gestures.updateSettings {
        setPinchToZoomEnabled(enabled)
        setDoubleTapToZoomInEnabled(enabled)
        setDoubleTouchToZoomOutEnabled(enabled)
        setQuickZoomEnabled(enabled)
    }

    override fun isRotateGesturesEnabled() = gesture("rotate")

    override fun setRotateGesturesEnabled(enabled: Boolean) = mapView.gestures.updateSettings { setRotateEnabled(enabled) }

    override fun isTiltGesturesEnabled() = gesture("pitch")

    override fun setTiltGesturesEnabled(enabled: Boolean) = mapView.gestures.updateSettings { setPitchEnabled(enabled) }

    override fun disableAllGestures() {
        setScrollGesturesEnabled(false)
        setZoomGesturesEnabled(false)
        setRotateGesturesEnabled(false)
        setTiltGesturesEnabled(false)
    }

    override fun disableZoomControls() {}

    override fun disableMapToolbar() {}

    override fun disableMyLocationButton() {}

    override fun disableIndoorLevelPicker() {}

    override fun disableCompass() = mapView.compass.updateSettings { enabled = false }

    override fun setLogoMargins(left: Int, top: Int, right: Int, bottom: Int) =
        mapView.logo.updateSettings { setMargins(left, top, right, bottom) }

    override fun setAttributionMargins(left: Int, top: Int, right: Int, bottom: Int) =
        mapView.attribution.updateSettings { setMargins(left, top, right, bottom) }

    override fun setCompassMargins(left: Int, top: Int, right: Int, bottom: Int) =
        mapView.compass.updateSettings { setMargins(left, top, right, bottom) }
}
