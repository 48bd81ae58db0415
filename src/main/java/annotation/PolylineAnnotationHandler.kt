/*
 * Shows polylines as Mapbox line annotations in a single source, scaling each line width by a
 * factor fixed at construction. Every line is assigned source 1, which is the only entry in the
 * layer order. buildAnnotationOptions builds options for creating a line, and removeAnnotation
 * writes points and color onto an existing one.
 */
package annotation

import androidx.lifecycle.LifecycleCoroutineScope as t_2
import com.mapbox.geojson.LineString
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.utils.ColorUtils
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationOptions
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener
import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolylineAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPolylineAnnotationManager
import app.maps.mapbox.toPointList
import app.map.overlay.MapboxMapView
import lanmerex.overlay.PolylineOptions

/**
 * lineWidthScale multiplies the width only in buildAnnotationOptions. For example, width 4 with a
 * scale of 2.5 gives a line width of 10.0.
 */
class PolylineAnnotationHandler(lifecycleOwner: t_2, map: MapboxMap, mapView: MapboxMapView, private val lineWidthScale: Float)
    : BaseAnnotationManager<PolylineAnnotation, PolylineAnnotationManager, PolylineOptions>(lifecycleOwner, "line", map, mapView) {
    private val layerOrder = listOf(1)

    override fun getClickListener(index: Int): OnAnnotationClickListener<PolylineAnnotation> {
        return PolylineClickListener(this, index)
    }

    override fun getDragListener(index: Int): OnAnnotationDragListener<PolylineAnnotation> {
        return PolylineDragListener(this, index)
    }

    override fun createAnnotationManager(index: Int, layerId: String, belowLayerId: String?): PolylineAnnotationManager {
        // The config's layer id is makeSourceId(index), not the layerId argument.
        return mapView.annotations.createPolylineAnnotationManager(AnnotationConfig(belowLayerId, makeSourceId(index)))
    }

    override fun getSourceIndex(annotationData: PolylineOptions): Int {
        return 1
    }

    override fun getFlavorList(): List<Int> {
        return layerOrder
    }

    override fun buildAnnotationOptions(annotationData: PolylineOptions): AnnotationOptions<LineString, PolylineAnnotation> {
        // The color int is converted to an rgba string for the options, and the scaled width is
        // applied here. zIndex becomes the line sort key.
        return PolylineAnnotationOptions()
            .withPoints(annotationData.points.toPointList())
            .withLineColor(ColorUtils.colorToRgbaString(annotationData.color))
            .withLineWidth(annotationData.width.toDouble() * lineWidthScale)
            .withLineSortKey(annotationData.zIndex)
    }

    /**
     * Only the points and the color, as an int, are written back. The width, including its scale,
     * and the sort key are not reapplied.
     */
    override fun removeAnnotation(annotation: PolylineAnnotation, annotationData: PolylineOptions) {
        annotation.points = annotationData.points.toPointList()
        annotation.lineColorInt = annotationData.color
    }

}
