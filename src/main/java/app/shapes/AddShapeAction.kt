package app.shapes

import app.map.overlay.MapboxMapProvider
import app.map.overlay.PointMarker
import app.map.overlay.PolygonAnnotation2
import app.map.overlay.PolylineAnnotation2
import com.google.android.gms.maps.model.LatLng
import lanmerex.overlay.AnnotationData
import lanmerex.overlay.DelegatingPolyline
import lanmerex.overlay.PolylineDelegate

/**
 * Adds one shape to the Mapbox provider's map, run through the provider's runWithAnnotations once its annotation
 * layers exist: kind 5 a polygon (its DelegatingPolyline handle), 11 a polyline (its PolylineDelegate), 12 a marker.
 */
class AddShapeAction(
    private val provider: MapboxMapProvider,
    private val kind: Int,
    private val options: AnnotationData,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        5 -> {
            val polygon = PolygonAnnotation2(options, provider.polygonAnnotationHandler)
            polygon.sync()
            DelegatingPolyline(PolygonHandle(polygon))
        }
        11 -> {
            val polyline = PolylineAnnotation2(options, provider.polylineAnnotationHandler)
            polyline.sync()
            PolylineDelegate(polyline)
        }
        else -> PointMarker(options, provider.pointAnnotationHandler).also { it.sync() }
    }
}

/** A polygon annotation as the app's polygon handle: points, fill colour, removal. */
private class PolygonHandle(private val polygon: PolygonAnnotation2) : app.maps.api.PolygonApi {
    override fun setPoints(points: List<LatLng>) = polygon.setPoints(points)

    override fun setColor(color: Int) = polygon.setFillColor(color)

    override fun remove() = polygon.remove()
}
