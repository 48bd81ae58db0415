package app.wrapper

import android.graphics.Point
import app.maps.mapbox.toLatLng
import app.util.ObjectHolder
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import maps.MapProjection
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
class MapComponentWrapper(val kind: Int, val holder: ObjectHolder) : MapUiSettings, MapProjection {
    private val mapboxMap: MapboxMap get() = holder.value as MapboxMap

    override fun fromScreenLocation(point: Point): LatLng =
        mapboxMap.coordinateForPixel(ScreenCoordinate(point.x.toDouble(), point.y.toDouble())).toLatLng()

    /** What the map shows now: its corners and their bounds. */
    override fun getVisibleRegion(): VisibleRegion {
        val map = mapboxMap
        val size = map.getSize()
        fun corner(x: Float, y: Float) = map.coordinateForPixel(ScreenCoordinate(x.toDouble(), y.toDouble())).toLatLng()
        val camera = map.getCameraState()
        val bounds = map.coordinateBoundsForCamera(CameraOptions.Builder().center(camera.center).zoom(camera.zoom).bearing(camera.bearing).build())
        return VisibleRegion(
            corner(0f, size.height), corner(size.width, size.height), corner(0f, 0f), corner(size.width, 0f),
            LatLngBounds(bounds.southwest.toLatLng(), bounds.northeast.toLatLng()),
        )
    }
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
