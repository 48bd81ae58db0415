package app.map4

import app.map3.MapDelegate
import app.map3.TileOverlayHolder
import w3.d_2

class CameraIdleMarkerUpdater(private val mapDelegate: MapDelegate) : d_2 {
    val markers = ArrayList<TileOverlayHolder>()
    override fun a() {
        val position = mapDelegate.cameraPosition
        markers.forEach {
            val visibleZoomRange = position.t.toInt().toFloat().let { z ->
                z >= it.overlayOptions.tileSource.minZoom && z <= it.overlayOptions.tileSource.maxZoom
            }
            if (!visibleZoomRange && it.tileOverlay != null) {
                it.removeFromMap()
            } else if (visibleZoomRange && it.tileOverlay == null) {
                it.addToMap()
            }
        }
    }

}
