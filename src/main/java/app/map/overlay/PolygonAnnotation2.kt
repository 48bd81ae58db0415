/*
 * Represents a polygon annotation whose setters update the options and then call sync to push the
 * change to the map.
 */
package app.map.overlay

import lanmerex.overlay.AnnotationData
import lanmerex.overlay.MapPolygonOptions
import annotation.BaseAnnotationManager
import com.google.android.gms.maps.model.LatLng
import lanmerex.api.PolygonContract

class PolygonAnnotation2(
    options: AnnotationData,
    manager: BaseAnnotationManager<*, *, MapPolygonOptions>,
) : AbstractAnnotation<MapPolygonOptions>(options, manager), PolygonContract {

    override fun setPoints(points: List<LatLng>) {
        options.setPoints(points)
        sync()
    }

    /**
     * A polygon with fewer than two points, for example a single point, reports false.
     */
    override fun isRenderable(): Boolean = options.getPoints().size >= 2

    fun setFillColor(color: Int) {
        options.setFillColor(color)
        sync()
    }
}
