package app.map.overlay

import lanmerex.overlay.AnnotationData
import lanmerex.overlay.MapPolygonOptions
import annotation.BaseAnnotationManager
import com.google.android.gms.maps.model.LatLng
import lanmerex.api.PolygonContract

class PolygonAnnotation2(
    options: AnnotationData,
    manager: BaseAnnotationManager,
) : AbstractAnnotation<MapPolygonOptions>(options, manager), PolygonContract {

    override fun setPoints(points: List<LatLng>) {
        (options).points = points
        sync()
    }

    override fun isRenderable(): Boolean = (options).points.size >= 2
}
