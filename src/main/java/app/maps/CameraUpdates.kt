/*
 * Turns the overlay library's camera updates into Google Maps camera updates: position updates are
 * laid over the map's current camera, while bounds updates pass through with their padding.
 */
package app.maps

import lanmerex.overlay.CameraBoundsUpdate
import lanmerex.overlay.CameraPositionUpdate
import lanmerex.overlay.CameraUpdate
import app.flow2.normalizeAngle
import com.google.android.gms.maps.GoogleMap as MapDelegate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.obrotia.maps.LanmeRexCameraOptions

internal fun CameraUpdate.buildCameraUpdate(
    googleMapDelegate: MapDelegate
): com.google.android.gms.maps.CameraUpdate {
    val position = googleMapDelegate.getCameraPosition()
    // This when is an expression with no else branch, so a new CameraUpdate subtype must get its
    // own branch here.
    return when (this) {
        is CameraPositionUpdate -> {
            val merged = cameraOptions.mergeCameraPosition(position)
            CameraUpdateFactory.newCameraPosition(merged)
        }

        is CameraBoundsUpdate -> CameraUpdateFactory.newLatLngBounds(bounds, padding)
    }
}

internal fun LanmeRexCameraOptions.mergeCameraPosition(initial: CameraPosition?): CameraPosition {
    // With a null initial position the builder starts empty, so every field left null takes the
    // builder's default.
    val b = initial?.let { CameraPosition.Builder(it) } ?: CameraPosition.Builder()
    target?.let { b.target(it) }
    zoom?.normalizeAngle()?.let { b.zoom(it.toFloat()) }
    bearing?.normalizeAngle()?.let { b.bearing(it.toFloat()) }
    tilt?.normalizeAngle()?.let { b.tilt(it.toFloat()) }
    return b.build()
}
