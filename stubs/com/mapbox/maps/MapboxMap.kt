// Stand-in for the Mapbox Maps SDK map (not served, and a renderer): camera, bounds, style and listeners held as data, calling back as the SDK does (style loaded, map loaded, camera changed, idle); nothing is drawn.
package com.mapbox.maps

import com.mapbox.common.Cancelable
import com.mapbox.geojson.Point
import java.io.Serializable
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.PI
import kotlin.math.tan
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

data class EdgeInsets(val top: Double, val left: Double, val bottom: Double, val right: Double) : Serializable

data class ScreenCoordinate(val x: Double, val y: Double)

data class Size(val width: Float, val height: Float)

data class CoordinateBounds(val southwest: Point, val northeast: Point) {
    fun south() = southwest.latitude()
    fun west() = southwest.longitude()
    fun north() = northeast.latitude()
    fun east() = northeast.longitude()
}

class CameraOptions private constructor(
    val center: Point?,
    val padding: EdgeInsets?,
    val anchor: ScreenCoordinate?,
    val zoom: Double?,
    val bearing: Double?,
    val pitch: Double?,
) {
    fun toBuilder(): Builder = Builder().center(center).padding(padding).anchor(anchor).zoom(zoom).bearing(bearing).pitch(pitch)

    class Builder {
        private var center: Point? = null
        private var padding: EdgeInsets? = null
        private var anchor: ScreenCoordinate? = null
        private var zoom: Double? = null
        private var bearing: Double? = null
        private var pitch: Double? = null
        fun center(center: Point?) = apply { this.center = center }
        fun padding(padding: EdgeInsets?) = apply { this.padding = padding }
        fun anchor(anchor: ScreenCoordinate?) = apply { this.anchor = anchor }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun bearing(bearing: Double?) = apply { this.bearing = bearing }
        fun pitch(pitch: Double?) = apply { this.pitch = pitch }
        fun build() = CameraOptions(center, padding, anchor, zoom, bearing, pitch)
    }
}

/** The camera; kept serializable as the SDK's is, so a view can save it in its state. */
class CameraState(
    private val longitude: Double,
    private val latitude: Double,
    val padding: EdgeInsets,
    val zoom: Double,
    val bearing: Double,
    val pitch: Double,
) : Serializable {
    constructor(center: Point, padding: EdgeInsets, zoom: Double, bearing: Double, pitch: Double) :
        this(center.longitude(), center.latitude(), padding, zoom, bearing, pitch)

    val center: Point get() = Point.fromLngLat(longitude, latitude)
}

class CameraBoundsOptions private constructor(val bounds: CoordinateBounds?, val minZoom: Double?, val maxZoom: Double?) {
    class Builder {
        private var bounds: CoordinateBounds? = null
        private var minZoom: Double? = null
        private var maxZoom: Double? = null
        fun bounds(bounds: CoordinateBounds?) = apply { this.bounds = bounds }
        fun minZoom(minZoom: Double?) = apply { this.minZoom = minZoom }
        fun maxZoom(maxZoom: Double?) = apply { this.maxZoom = maxZoom }
        fun build() = CameraBoundsOptions(bounds, minZoom, maxZoom)
    }
}

class CameraChanged(val cameraState: CameraState, val timestamp: Long)

class MapLoaded(val timestamp: Long)

class MapIdle(val timestamp: Long)

enum class MapLoadingErrorType { STYLE, SPRITE, SOURCE, TILE, GLYPHS }

class MapLoadingError(val type: MapLoadingErrorType, val message: String, val sourceId: String?, val timestamp: Long)

class StyleImageMissing(val imageId: String)

class StyleImageRemoveUnused(val imageId: String)

fun interface CameraChangedCallback { fun run(cameraChanged: CameraChanged) }

fun interface MapLoadedCallback { fun run(mapLoaded: MapLoaded) }

fun interface MapIdleCallback { fun run(mapIdle: MapIdle) }

fun interface MapLoadingErrorCallback { fun run(mapLoadingError: MapLoadingError) }

fun interface StyleImageMissingCallback { fun run(styleImageMissing: StyleImageMissing) }

fun interface StyleImageRemoveUnusedCallback { fun run(styleImageRemoveUnused: StyleImageRemoveUnused) }

/** What [MapboxMap.loadStyle] accepts: a style URI with extensions added once it has loaded. */
interface StyleContract {
    val styleUri: String
    fun bindTo(style: Style) {}
}

class MapboxMap internal constructor() {
    private val cameraChanged = Listeners<CameraChangedCallback>()
    private val mapLoaded = Listeners<MapLoadedCallback>()
    private val mapIdle = Listeners<MapIdleCallback>()
    private val loadingErrors = Listeners<MapLoadingErrorCallback>()
    private val imageMissing = Listeners<StyleImageMissingCallback>()
    private val imageRemoveUnused = Listeners<StyleImageRemoveUnusedCallback>()
    private val pendingStyleCallbacks = mutableListOf<Style.OnStyleLoaded>()

    internal val clickListeners = mutableListOf<com.mapbox.maps.plugin.gestures.OnMapClickListener>()

    private var camera = CameraState(0.0, 0.0, EdgeInsets(0.0, 0.0, 0.0, 0.0), 0.0, 0.0, 0.0)
    private var size = Size(0f, 0f)

    var bounds: CameraBoundsOptions = CameraBoundsOptions.Builder().build()
        private set

    /** The loaded style; null while none has loaded. */
    var style: Style? = null
        @JvmName("currentStyle") get
        private set

    var isLoaded = false
        private set

    val cameraState: CameraState
        @JvmName("currentCameraState") get() = camera

    fun getCameraState(): CameraState = camera

    fun getSize(): Size = size

    internal fun setSize(width: Float, height: Float) {
        size = Size(width, height)
    }

    fun setBounds(options: CameraBoundsOptions) {
        bounds = CameraBoundsOptions.Builder()
            .bounds(options.bounds ?: bounds.bounds)
            .minZoom(options.minZoom ?: bounds.minZoom)
            .maxZoom(options.maxZoom ?: bounds.maxZoom)
            .build()
        setCamera(CameraOptions.Builder().build())
    }

    /** Moves the camera at once; the fields the options leave unset stay. */
    fun setCamera(options: CameraOptions) {
        val center = options.center ?: camera.center
        val zoom = (options.zoom ?: camera.zoom).coerceIn(bounds.minZoom ?: 0.0, bounds.maxZoom ?: 22.0)
        camera = CameraState(
            center,
            options.padding ?: camera.padding,
            zoom,
            options.bearing ?: camera.bearing,
            (options.pitch ?: camera.pitch).coerceIn(0.0, 85.0),
        )
        val event = CameraChanged(camera, System.currentTimeMillis())
        cameraChanged.forEach { it.run(event) }
        if (isLoaded) {
            val idle = MapIdle(System.currentTimeMillis())
            mapIdle.forEach { it.run(idle) }
        }
    }

    /** The camera showing [bounds] in the map's size less [padding], at the given bearing and pitch. */
    fun cameraForCoordinateBounds(bounds: CoordinateBounds, padding: EdgeInsets?, bearing: Double?, pitch: Double?): CameraOptions {
        val insets = padding ?: EdgeInsets(0.0, 0.0, 0.0, 0.0)
        val width = max(1.0, size.width - insets.left - insets.right)
        val height = max(1.0, size.height - insets.top - insets.bottom)
        fun mercatorY(latitude: Double) = ln(tan(PI / 4 + Math.toRadians(latitude) / 2)) / (2 * PI)
        val spanX = max(1e-9, (bounds.east() - bounds.west()) / 360.0)
        val spanY = max(1e-9, mercatorY(bounds.north()) - mercatorY(bounds.south()))
        val zoom = min(ln(width / 512.0 / spanX), ln(height / 512.0 / spanY)) / ln(2.0)
        val center = Point.fromLngLat((bounds.west() + bounds.east()) / 2, (bounds.south() + bounds.north()) / 2)
        return CameraOptions.Builder().center(center).zoom(max(0.0, zoom)).bearing(bearing).pitch(pitch).padding(insets).build()
    }

    /** The world pixel (512 px tiles, Web Mercator) of [point] at [zoom]. */
    private fun worldPixel(point: Point, zoom: Double): Pair<Double, Double> {
        val scale = 512.0 * 2.0.pow(zoom)
        val latitude = point.latitude().coerceIn(-85.051128, 85.051128)
        val y = 0.5 - ln(tan(PI / 4 + Math.toRadians(latitude) / 2)) / (2 * PI)
        return (point.longitude() + 180.0) / 360.0 * scale to y * scale
    }

    /** The coordinate under [pixel] of a view of the map's size showing [camera] (bearing turns the view; pitch is not drawn). */
    private fun coordinateForPixel(pixel: ScreenCoordinate, camera: CameraState): Point {
        val scale = 512.0 * 2.0.pow(camera.zoom)
        val (centerX, centerY) = worldPixel(camera.center, camera.zoom)
        val dx = pixel.x - size.width / 2.0
        val dy = pixel.y - size.height / 2.0
        val bearing = Math.toRadians(camera.bearing)
        val x = centerX + dx * cos(bearing) - dy * sin(bearing)
        val y = centerY + dx * sin(bearing) + dy * cos(bearing)
        val longitude = x / scale * 360.0 - 180.0
        val latitude = Math.toDegrees(atan(sinh(PI * (1 - 2 * y / scale))))
        return Point.fromLngLat(longitude, latitude.coerceIn(-85.051128, 85.051128))
    }

    fun coordinateForPixel(pixel: ScreenCoordinate): Point = coordinateForPixel(pixel, camera)

    fun pixelForCoordinate(coordinate: Point): ScreenCoordinate {
        val (centerX, centerY) = worldPixel(camera.center, camera.zoom)
        val (x, y) = worldPixel(coordinate, camera.zoom)
        val bearing = Math.toRadians(camera.bearing)
        val dx = x - centerX
        val dy = y - centerY
        return ScreenCoordinate(size.width / 2.0 + dx * cos(bearing) + dy * sin(bearing), size.height / 2.0 - dx * sin(bearing) + dy * cos(bearing))
    }

    /** The bounds of what a view of the map's size shows with [camera] (its unset fields as the map's camera). */
    fun coordinateBoundsForCamera(camera: CameraOptions): CoordinateBounds {
        val state = CameraState(camera.center ?: this.camera.center, this.camera.padding, camera.zoom ?: this.camera.zoom, camera.bearing ?: this.camera.bearing, 0.0)
        val corners = listOf(0.0 to 0.0, size.width.toDouble() to 0.0, 0.0 to size.height.toDouble(), size.width.toDouble() to size.height.toDouble())
            .map { (x, y) -> coordinateForPixel(ScreenCoordinate(x, y), state) }
        return CoordinateBounds(
            Point.fromLngLat(corners.minOf { it.longitude() }, corners.minOf { it.latitude() }),
            Point.fromLngLat(corners.maxOf { it.longitude() }, corners.maxOf { it.latitude() }),
        )
    }

    fun loadStyle(styleUri: String, onStyleLoaded: Style.OnStyleLoaded? = null) =
        loadStyle(object : StyleContract { override val styleUri = styleUri }, onStyleLoaded)

    /** Loads the style: the style-loaded callbacks run, then those waiting in [getStyle], then map-loaded. */
    fun loadStyle(style: StyleContract, onStyleLoaded: Style.OnStyleLoaded? = null) {
        val loaded = Style(style.styleUri)
        style.bindTo(loaded)
        this.style = loaded
        onStyleLoaded?.onStyleLoaded(loaded)
        val waiting = pendingStyleCallbacks.toList()
        pendingStyleCallbacks.clear()
        waiting.forEach { it.onStyleLoaded(loaded) }
        isLoaded = true
        val event = MapLoaded(System.currentTimeMillis())
        mapLoaded.forEach { it.run(event) }
        val idle = MapIdle(System.currentTimeMillis())
        mapIdle.forEach { it.run(idle) }
    }

    /** Calls back with the style now if one is loaded, else once it is. */
    fun getStyle(onStyleLoaded: Style.OnStyleLoaded) {
        val current = style
        if (current != null) onStyleLoaded.onStyleLoaded(current) else pendingStyleCallbacks += onStyleLoaded
    }

    fun getStyle(): Style? = style

    /** Reports a loading error to the subscribers, as the SDK does when a style or tile fails. */
    fun reportLoadingError(error: MapLoadingError) = loadingErrors.forEach { it.run(error) }

    /** Reports an image the style lacks, as the renderer does when a symbol names one. */
    fun reportImageMissing(imageId: String) = imageMissing.forEach { it.run(StyleImageMissing(imageId)) }

    fun subscribeCameraChanged(callback: CameraChangedCallback): Cancelable = cameraChanged.add(callback)

    fun subscribeMapLoaded(callback: MapLoadedCallback): Cancelable = mapLoaded.add(callback)

    fun subscribeMapIdle(callback: MapIdleCallback): Cancelable = mapIdle.add(callback)

    fun subscribeMapLoadingError(callback: MapLoadingErrorCallback): Cancelable = loadingErrors.add(callback)

    fun subscribeStyleImageMissing(callback: StyleImageMissingCallback): Cancelable = imageMissing.add(callback)

    fun subscribeStyleImageRemoveUnused(callback: StyleImageRemoveUnusedCallback): Cancelable = imageRemoveUnused.add(callback)

    /** A tap at [point]: the click listeners are asked in turn until one consumes it. */
    fun performClick(point: Point): Boolean = clickListeners.toList().any { it.onMapClick(point) }

    private class Listeners<T> {
        private val items = mutableListOf<T>()
        fun add(item: T): Cancelable {
            items += item
            return Cancelable { items -= item }
        }
        fun forEach(action: (T) -> Unit) = items.toList().forEach(action)
    }
}
