/*
 * Shows polygon overlays as Mapbox polygon annotations in a single source. Every polygon is
 * assigned source 1, which is also the only entry in the layer order, so one annotation manager
 * holds them all. buildAnnotationOptions turns polygon options into annotation options for
 * creating a polygon. removeAnnotation copies points and fill color onto an existing annotation.
 */
package annotation

import androidx.lifecycle.LifecycleCoroutineScope as t_2
import com.mapbox.geojson.Polygon
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationOptions
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener
import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import app.maps.mapbox.toPointList
import app.map.overlay.MapboxMapView
import lanmerex.overlay.MapPolygonOptions

class PolygonAnnotationHandler(lifecycleOwner: t_2, map: MapboxMap, mapView: MapboxMapView)
    : BaseAnnotationManager<PolygonAnnotation, PolygonAnnotationManager, MapPolygonOptions>(lifecycleOwner, "polygon", map, mapView) {
    private val layerOrder = listOf(1)

    override fun getClickListener(index: Int): OnAnnotationClickListener<PolygonAnnotation> {
        return PolygonClickListener(this, index)
    }

    override fun getDragListener(index: Int): OnAnnotationDragListener<PolygonAnnotation> {
        return PolygonDragListener(this, index)
    }

    override fun createAnnotationManager(index: Int, layerId: String, belowLayerId: String?): PolygonAnnotationManager {
        // The config's layer id is makeSourceId(index), not the layerId argument.
        return mapView.annotations.createPolygonAnnotationManager(AnnotationConfig(belowLayerId, makeSourceId(index)))
    }

    override fun getSourceIndex(annotationData: MapPolygonOptions): Int {
        return 1
    }

    override fun getFlavorList(): List<Int> {
        return layerOrder
    }

    override fun buildAnnotationOptions(annotationOptions: MapPolygonOptions): AnnotationOptions<Polygon, PolygonAnnotation> {
        // The points are wrapped in a one-element list, which makes them the polygon's single
        // outer ring with no holes. The stroke color becomes the fill outline color, and zIndex
        // becomes the fill sort key.
        return PolygonAnnotationOptions()
            .withPoints(listOf(annotationOptions.getPoints().toPointList()))
            .withFillColor(annotationOptions.getFillColor())
            .withFillOutlineColor(annotationOptions.getStrokeColor())
            .withFillSortKey(annotationOptions.getZIndex())
    }

    /**
     * Only the ring and the fill color are written back. The outline color and the sort key keep
     * the values set when the annotation was built.
     */
    override fun removeAnnotation(annotation: PolygonAnnotation, annotationData: MapPolygonOptions) {
        annotation.points = listOf(annotationData.getPoints().toPointList())
        annotation.fillColorInt = annotationData.getFillColor()
    }

}
