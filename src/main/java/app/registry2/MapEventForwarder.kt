package app.registry2

import annotation.AnnotationController
import app.map.overlay.MapboxMapView
import com.mapbox.maps.CameraChanged
import com.mapbox.maps.CameraChangedCallback
import com.mapbox.maps.MapLoaded
import com.mapbox.maps.MapLoadedCallback

/**
 * Hands the Mapbox map's events to the Mapbox provider's parts ([MapboxMapView.initialize]):
 * kind 6 a camera change to the provider's camera listener, 7 the map's first load to the view,
 * 8 a camera change to the annotation controller. These are the app's cases of the merged
 * forwarding class of this package, whose other cases are library code.
 */
class MapEventForwarder(val kind: Int, val target: Any) : CameraChangedCallback, MapLoadedCallback {

    override fun run(mapLoaded: MapLoaded) {
        (target as MapboxMapView).mapLoaded = true
    }

    @Suppress("UNCHECKED_CAST")
    override fun run(cameraChanged: CameraChanged) {
        when (kind) {
            6 -> (target as (Any?) -> Any?).invoke(cameraChanged)
            else -> {
                (target as AnnotationController)
                cameraChanged.cameraState
            }
        }
    }
}
