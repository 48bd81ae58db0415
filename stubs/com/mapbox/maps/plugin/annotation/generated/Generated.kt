// Stand-in for the Mapbox Maps SDK's point, polyline and polygon annotations (not served): their geometry and paint properties held as data.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.IconPitchAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.IconRotationAlignment
import com.mapbox.maps.extension.style.layers.properties.generated.SymbolZOrder
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.mapbox.maps.plugin.annotation.AnnotationOptions
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.annotation.OnAnnotationClickListener
import com.mapbox.maps.plugin.annotation.OnAnnotationDragListener
import com.mapbox.maps.plugin.annotation.OnAnnotationInteractionListener
import com.mapbox.maps.plugin.annotation.OnAnnotationLongClickListener

class PointAnnotation(id: String, point: Point) : Annotation<Point>(id, point) {
    var point: Point
        get() = geometry
        set(value) { geometry = value }
    var iconImage: String? = null
    var iconAnchor: IconAnchor? = null
    var iconOpacity: Double? = null
    var iconRotate: Double? = null
    var symbolSortKey: Double? = null
}

class PointAnnotationOptions : AnnotationOptions<Point, PointAnnotation> {
    private var point: Point? = null
    private var iconImage: String? = null
    private var iconAnchor: IconAnchor? = null
    private var iconOpacity: Double? = null
    private var iconRotate: Double? = null
    private var symbolSortKey: Double? = null
    private var draggable = false
    fun withPoint(point: Point) = apply { this.point = point }
    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }
    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }
    fun withIconOpacity(iconOpacity: Double) = apply { this.iconOpacity = iconOpacity }
    fun withIconRotate(iconRotate: Double) = apply { this.iconRotate = iconRotate }
    fun withSymbolSortKey(symbolSortKey: Double) = apply { this.symbolSortKey = symbolSortKey }
    fun withDraggable(draggable: Boolean) = apply { this.draggable = draggable }

    override fun build(id: String, annotationManager: AnnotationManager<Point, PointAnnotation, *, *, *, *, *>) =
        PointAnnotation(id, checkNotNull(point) { "point is required" }).also {
            it.iconImage = iconImage
            it.iconAnchor = iconAnchor
            it.iconOpacity = iconOpacity
            it.iconRotate = iconRotate
            it.symbolSortKey = symbolSortKey
            it.isDraggable = draggable
        }
}

class PolylineAnnotation(id: String, points: List<Point>) : Annotation<LineString>(id, LineString.fromLngLats(points)) {
    var points: List<Point>
        get() = geometry.coordinates()
        set(value) { geometry = LineString.fromLngLats(value) }
    var lineColorString: String? = null
    var lineColorInt: Int? = null
    var lineWidth: Double? = null
    var lineSortKey: Double? = null
}

class PolylineAnnotationOptions : AnnotationOptions<LineString, PolylineAnnotation> {
    private var points: List<Point> = emptyList()
    private var lineColor: String? = null
    private var lineWidth: Double? = null
    private var lineSortKey: Double? = null
    fun withPoints(points: List<Point>) = apply { this.points = points }
    fun withLineColor(lineColor: String) = apply { this.lineColor = lineColor }
    fun withLineWidth(lineWidth: Double) = apply { this.lineWidth = lineWidth }
    fun withLineSortKey(lineSortKey: Double) = apply { this.lineSortKey = lineSortKey }
    fun withLineSortKey(lineSortKey: Float) = withLineSortKey(lineSortKey.toDouble())

    override fun build(id: String, annotationManager: AnnotationManager<LineString, PolylineAnnotation, *, *, *, *, *>) =
        PolylineAnnotation(id, points).also {
            it.lineColorString = lineColor
            it.lineWidth = lineWidth
            it.lineSortKey = lineSortKey
        }
}

class PolygonAnnotation(id: String, points: List<List<Point>>) : Annotation<Polygon>(id, Polygon.fromLngLats(points)) {
    var points: List<List<Point>>
        get() = geometry.coordinates()
        set(value) { geometry = Polygon.fromLngLats(value) }
    var fillColorInt: Int? = null
    var fillOutlineColorInt: Int? = null
    var fillSortKey: Double? = null
}

class PolygonAnnotationOptions : AnnotationOptions<Polygon, PolygonAnnotation> {
    private var points: List<List<Point>> = emptyList()
    private var fillColor: Int? = null
    private var fillOutlineColor: Int? = null
    private var fillSortKey: Double? = null
    fun withPoints(points: List<List<Point>>) = apply { this.points = points }
    fun withFillColor(fillColor: Int) = apply { this.fillColor = fillColor }
    fun withFillOutlineColor(fillOutlineColor: Int) = apply { this.fillOutlineColor = fillOutlineColor }
    fun withFillSortKey(fillSortKey: Double) = apply { this.fillSortKey = fillSortKey }
    fun withFillSortKey(fillSortKey: Float) = withFillSortKey(fillSortKey.toDouble())

    override fun build(id: String, annotationManager: AnnotationManager<Polygon, PolygonAnnotation, *, *, *, *, *>) =
        PolygonAnnotation(id, points).also {
            it.fillColorInt = fillColor
            it.fillOutlineColorInt = fillOutlineColor
            it.fillSortKey = fillSortKey
        }
}

interface OnPointAnnotationClickListener : OnAnnotationClickListener<PointAnnotation>
interface OnPointAnnotationDragListener : OnAnnotationDragListener<PointAnnotation>
interface OnPointAnnotationLongClickListener : OnAnnotationLongClickListener<PointAnnotation>
interface OnPointAnnotationInteractionListener : OnAnnotationInteractionListener<PointAnnotation>
interface OnPolylineAnnotationClickListener : OnAnnotationClickListener<PolylineAnnotation>
interface OnPolylineAnnotationDragListener : OnAnnotationDragListener<PolylineAnnotation>
interface OnPolylineAnnotationLongClickListener : OnAnnotationLongClickListener<PolylineAnnotation>
interface OnPolylineAnnotationInteractionListener : OnAnnotationInteractionListener<PolylineAnnotation>
interface OnPolygonAnnotationClickListener : OnAnnotationClickListener<PolygonAnnotation>
interface OnPolygonAnnotationDragListener : OnAnnotationDragListener<PolygonAnnotation>
interface OnPolygonAnnotationLongClickListener : OnAnnotationLongClickListener<PolygonAnnotation>
interface OnPolygonAnnotationInteractionListener : OnAnnotationInteractionListener<PolygonAnnotation>

class PointAnnotationManager(plugin: AnnotationPlugin, config: AnnotationConfig) :
    AnnotationManagerImpl<Point, PointAnnotation, PointAnnotationOptions, OnPointAnnotationDragListener,
        OnPointAnnotationClickListener, OnPointAnnotationLongClickListener, OnPointAnnotationInteractionListener>(
        plugin.mapView, config, "point"
    ) {
    var iconAllowOverlap: Boolean? = null
    var iconIgnorePlacement: Boolean? = null
    var iconOptional: Boolean? = null
    var symbolZOrder: SymbolZOrder? = null
    var iconRotationAlignment: IconRotationAlignment? = null
    var iconPitchAlignment: IconPitchAlignment? = null
}

class PolylineAnnotationManager(plugin: AnnotationPlugin, config: AnnotationConfig) :
    AnnotationManagerImpl<LineString, PolylineAnnotation, PolylineAnnotationOptions, OnPolylineAnnotationDragListener,
        OnPolylineAnnotationClickListener, OnPolylineAnnotationLongClickListener, OnPolylineAnnotationInteractionListener>(
        plugin.mapView, config, "line"
    )

class PolygonAnnotationManager(plugin: AnnotationPlugin, config: AnnotationConfig) :
    AnnotationManagerImpl<Polygon, PolygonAnnotation, PolygonAnnotationOptions, OnPolygonAnnotationDragListener,
        OnPolygonAnnotationClickListener, OnPolygonAnnotationLongClickListener, OnPolygonAnnotationInteractionListener>(
        plugin.mapView, config, "fill"
    )

fun AnnotationPlugin.createPointAnnotationManager(config: AnnotationConfig = AnnotationConfig()) = PointAnnotationManager(this, config)

fun AnnotationPlugin.createPolylineAnnotationManager(config: AnnotationConfig = AnnotationConfig()) = PolylineAnnotationManager(this, config)

fun AnnotationPlugin.createPolygonAnnotationManager(config: AnnotationConfig = AnnotationConfig()) = PolygonAnnotationManager(this, config)
