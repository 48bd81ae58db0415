package app.britenia

import app.maps.api.MapDelegate
import com.obrotia.maps.LanmeRexCameraOptions
import lanmerex.api.MapCameraState
import lanmerex.overlay.LanmeRexCameraUpdateNewPosition
import lanmerex.overlay.MeasureState

/** Holds a map's camera still while the distance is measured, and puts it back afterwards. */
class CameraHold(private val delegate: MapDelegate) {
    /** The camera when the hold was taken. */
    val target: MapCameraState = delegate.cameraPosition.let { MapCameraState(it.zoom, it.bearing, it.tilt, it.target) }

    /** Stops a camera move in progress by setting the camera where it is now. */
    fun onStop() {
        delegate.moveCamera(LanmeRexCameraUpdateNewPosition(LanmeRexCameraOptions(target.center, target.zoom, target.bearing, target.tilt)))
    }

    /** Puts the camera back to [state]. */
    fun restoreState(state: MeasureState) {
        delegate.moveCamera(LanmeRexCameraUpdateNewPosition(LanmeRexCameraOptions(state.center, state.zoom, state.bearing, state.tilt)))
    }
}

/** A hold on this map's camera (MeasureDistanceController). */
fun MapDelegate.acquireTaggedDelegate(): CameraHold = CameraHold(this)
