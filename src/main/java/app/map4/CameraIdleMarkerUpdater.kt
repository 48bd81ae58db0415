/*
 * On camera idle, adds or removes each listed tile overlay depending on whether the camera's t,
 * truncated to a whole number, lies within its source's zoom bounds.
 */
package app.map4

import app.map3.MapDelegate
import app.map3.TileOverlayHolder
import com.google.android.gms.maps.GoogleMap

class CameraIdleMarkerUpdater(val mapDelegate: MapDelegate) : GoogleMap.OnCameraIdleListener {
    val markers = ArrayList<TileOverlayHolder>()
    override fun onCameraIdle() {
        val position = mapDelegate.cameraPosition
        markers.forEach {
            // Both bounds are inclusive: t = 7.8 truncates to 7.0, which falls outside a source
            // whose minZoom is 8.
            val visibleZoomRange = position.t.toInt().toFloat().let { z ->
                z >= it.tileOverlay.source.minZoom && z <= it.tileOverlay.source.maxZoom
            }
            if (!visibleZoomRange && it.overlayOptions != null) {
                it.removeFromMap()
            } else if (visibleZoomRange && it.overlayOptions == null) {
                it.addToMap()
            }
        }
    }

}
