package annotation

import lanmerex.overlay.CameraListener
import app.map.overlay.MapboxMapProvider
import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import com.obrotia.maps.LanmeRexMapOptions

class AnnotationController(
    private val mapDelegate: MapboxMapProvider,
    lanmeRexOptions: LanmeRexMapOptions,
) {
    companion object {
        const val DEFAULT_FLAVOR = 0
    }

    var enabled = lanmeRexOptions.touch ?: false
    var listener: CameraListener? = null
    var lastPoint: Point? = null
    private var cancelable: Cancelable? = null
}
