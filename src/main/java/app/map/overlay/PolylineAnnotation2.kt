/*
 * Represents a polyline annotation: point and width setters update the options and then call sync.
 */
package app.map.overlay

import lanmerex.overlay.AnnotationData
import lanmerex.overlay.MapPolylineOptions
import annotation.BaseAnnotationManager
import com.google.android.gms.maps.model.LatLng
import lanmerex.api.PolygonApi

class PolylineAnnotation2(
    options: AnnotationData,
    manager: BaseAnnotationManager<*, *, MapPolylineOptions>,
) : AbstractAnnotation<MapPolylineOptions>(options, manager), PolygonApi {

    override fun setPoints(points: List<LatLng>) {
        (options).points = points
        sync()
    }

    override fun setLineWidth(width: Int) {
        // Integer width is stored as a Float, so 3 becomes 3.0.
        options.width = width.toFloat()
        sync()
    }
}
