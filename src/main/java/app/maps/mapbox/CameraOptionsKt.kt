/*
 * Converts the app's camera updates into Mapbox CameraOptions. A position update copies its own
 * target, zoom, bearing and tilt field by field, dropping invalid values. A bounds update asks the
 * live map for a camera that fits the bounds with the same padding on every side, keeping the
 * map's current bearing and pitch.
 */
package app.maps.mapbox

import app.flow2.validFloat
import app.flow2.validLatLng
import app.map.overlay.MapboxMapProvider
import lanmerex.overlay.CameraBoundsUpdate
import lanmerex.overlay.CameraPositionUpdate
import lanmerex.overlay.CameraUpdate

import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CoordinateBounds
import com.mapbox.maps.EdgeInsets
import com.obrotia.maps.LanmeRexCameraOptions

import kotlin.math.max

fun CameraUpdate.toCameraOptions(mapboxMapDelegate: MapboxMapProvider): CameraOptions {
    return if (this is CameraPositionUpdate) {
        this.cameraOptions.toMapboxCameraOptions()
    } else if (this is CameraBoundsUpdate) {
        val cameraState = mapboxMapDelegate.mapboxMap.cameraState

        // Bearing and pitch are read from the current camera so that fitting the bounds changes
        // only the center and zoom.
        val bearing = cameraState.bearing
        val pitch = cameraState.pitch
        val bounds = this.bounds
        val coordinateBounds =
            CoordinateBounds(
                Point.fromLngLat(bounds.southwest.longitude, bounds.southwest.latitude),
                Point.fromLngLat(bounds.northeast.longitude, bounds.northeast.latitude)
            )
        mapboxMapDelegate.mapboxMap.cameraForCoordinateBounds(
            coordinateBounds,
            EdgeInsets(padding.toDouble(), padding.toDouble(), padding.toDouble(), padding.toDouble()),
            bearing,
            pitch
        )
    } else {
        // Any CameraUpdate that is neither a position nor a bounds update fails here.
        throw NoWhenBranchMatchedException()
    }
}

fun LanmeRexCameraOptions.toMapboxCameraOptions(): CameraOptions {
    val mapboxOptions = CameraOptions.Builder()
        .apply {
            // Each field is set only when it is present and passes its validity check; a field
            // left unset in CameraOptions leaves that part of the camera unchanged.
            this@toMapboxCameraOptions.target?.validLatLng()?.let { center(it.toPoint()) }
            this@toMapboxCameraOptions.zoom?.validFloat()
                ?.let { zoom(max(it.toDouble() - 1, 0.0)) }
            this@toMapboxCameraOptions.bearing?.validFloat()?.let { bearing(it.toDouble()) }
            this@toMapboxCameraOptions.tilt?.validFloat()?.let { pitch(it.toDouble()) }
        }
        .build()

    return mapboxOptions
}
