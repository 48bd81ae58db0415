/*
 * Holds annotation state for one map: the map provider, an enabled flag taken from the options'
 * touch value, one shared camera listener, the last point and a cancelable handle.
 */
package annotation

import lanmerex.overlay.CameraListener
import app.map.overlay.MapboxMapProvider
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import com.obrotia.maps.LanmeRexMapOptions

class AnnotationController(
    val mapDelegate: MapboxMapProvider,
    lanmeRexOptions: LanmeRexMapOptions,
) {
    companion object {
        const val DEFAULT_FLAVOR = 0
    }

    /**
     * A null touch value leaves this false.
     */
    var enabled = lanmeRexOptions.touch ?: false
    var listener: CameraListener? = null
    var lastPoint: Point? = null
    private var cancelable: Cancelable? = null

    val provider get() = mapDelegate
    /**
     * cameraListener and modeListener both delegate to listener, so setting either replaces the
     * other.
     */
    var cameraListener by ::listener
    var modeListener by ::listener
    var mapboxCameraListener by ::cancelable
    /**
     * Reads and writes the same flag as enabled.
     */
    var isBuildings3dModeOn by ::enabled
}
