package app.shapes

import app.map.overlay.AbstractAnnotation
import app.map.overlay.MapboxMapProvider
import app.map.overlay.PointMarker
import app.map.overlay.PolygonAnnotation2
import app.map.overlay.PolylineAnnotation2
import lanmerex.overlay.AnnotationData

/**
 * Adds one shape to the Mapbox provider's map, run through the provider's runWithAnnotations once its
 * annotation layers exist: kind 5 a polygon, 11 a polyline, 12 a marker. Returns the shape's handle.
 */
class AddShapeAction(
    private val provider: MapboxMapProvider,
    private val kind: Int,
    private val options: AnnotationData,
) : () -> Any? {
    override fun invoke(): Any? {
        val shape: AbstractAnnotation<*> = when (kind) {
            5 -> PolygonAnnotation2(options, provider.polygonAnnotationHandler)
            11 -> PolylineAnnotation2(options, provider.polylineAnnotationHandler)
            else -> PointMarker(options, provider.pointAnnotationHandler)
        }
        shape.sync()
        return shape
    }
}
