/*
 * Adapts a Mapbox map and its view to the app's MapProvider interface, covering camera jumps and
 * eases, zoom limits, padding, listeners, location sources, styles, tile overlays and shape
 * annotations. Polygon, polyline and point annotation managers are built once by
 * runWithAnnotations, which init calls at construction, and every shape addition goes through it.
 * Style changes go through setMapStyle and loadStyle: they detach the registered tile overlays,
 * subscribe to load errors, and record a requested index while a load is still running.
 * Camera-idle reports are gated by the idle, settling and paused flags, which setVisibleCount and
 * MapSettleCoroutine change. App zoom levels sit one above Mapbox's.
 */
package app.map.overlay

import android.graphics.Rect
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import annotation.AnnotationController
import annotation.annotationGroups
import annotation.batchInProgress
import annotation.clickListener
import annotation.createManager
import annotation.dragListener
import annotation.endBatch
import annotation.layerId
import annotation.layerIndices
import annotation.managers
import annotation.PitchAnimator
import annotation.PointAnnotationHandler
import annotation.PolygonAnnotationHandler
import annotation.PolylineAnnotationHandler
import lanmerex.overlay.CameraListener
import lanmerex.overlay.CameraUpdate
import lanmerex.overlay.DelegatingPolyline
import lanmerex.overlay.MapClickListener
import lanmerex.overlay.MapGestureListener
import lanmerex.overlay.MapMarkerOptions
import lanmerex.overlay.MapPolygonOptions
import lanmerex.overlay.MapStyleListener
import lanmerex.overlay.PolylineDelegate
import lanmerex.overlay.PolylineOptions
import lanmerex.overlay.TileLoader
import lanmerex.overlay.TileOverlayOptions2
import lanmerex.overlay.ZoomRange
import app.geometry.Size2
import app.flow2.validFloat
import app.location.LocationRequest
import app.location.LocationSource
import app.location.MercatorProjectionStyle
import app.location.MyLocationDispatcher
import app.logging.AppLog
import app.map2.ResultCallback
import app.maps.core.MapProvider
import app.maps.core.MarkerApi
import app.maps.listener.CameraIdleListener
import app.maps.listener.CameraMoveListener
import app.maps.listener.CameraStartListener
import app.maps.listener.MapTapListener
import app.maps.mapbox.CameraAnimatorListener
import app.maps.mapbox.LocationUpdateDispatcher
import app.maps.mapbox.MapboxProviderConfig
import app.maps.mapbox.toCameraOptions
import app.maps.mapbox.toLatLng
import app.maps.mapbox.toPoint
import app.shapes.AddShapeAction
import app.track.MapCallbackWrapper
import app.util.ObjectHolder
import app.wrapper.MapComponentWrapper
import com.google.android.gms.maps.model.CameraPosition
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapLoadingErrorCallback
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.style
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import com.mapbox.maps.plugin.locationcomponent.location
import com.obrotia.maps.LanmeRexMapOptions
import com.obrotia.maps.mapbox10.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MapboxMapProvider(
    val lifecycleScope: LifecycleCoroutineScope,
    val mapboxMap: MapboxMap,
    val mapView: MapboxMapView,
    val providerConfig: MapboxProviderConfig,
    options: LanmeRexMapOptions,
    lineWidthScale: Float
) : MapProvider(), LifecycleObserver {

    /**
     * JvmName on the setter keeps the generated JVM setter from clashing with the setMoveListener
     * override below. The start and idle listeners use the same trick.
     */
    @set:JvmName("moveListenerValue") var moveListener: CameraMoveListener? = null
    @set:JvmName("startListenerValue") var startListener: CameraStartListener? = null
    @set:JvmName("idleListenerValue") var idleListener: CameraIdleListener? = null
    var cameraSource: LocationSource? = null
    var locationUpdater: LocationUpdateDispatcher? = null
    /**
     * Set at the start of loadStyle. While it is true, setMapStyle records the requested index in
     * pendingStyleIndex instead of starting another load.
     */
    var styleLoading: Boolean = false
    var pendingStyleIndex: Int? = null
    /**
     * Holds the running ease from animateCamera. Both setCamera and animateCamera cancel it before
     * moving the camera, so a stale ease cannot override the new position.
     */
    var cameraAnimation: Cancelable? = null
    /**
     * The renamed JVM setter avoids a clash with setVisibleCount. That method also updates
     * styleJob and paused, so assigning the property directly skips those side effects.
     */
    @set:JvmName("visibleCountValue") var visibleCount = 0
    var styleJob: Job? = null
    /**
     * Set when setVisibleCount receives a positive count. While it is true, notifyIdle reports
     * nothing.
     */
    var paused: Boolean = false
    var settleJob: Job? = null
    /**
     * While true, notifyIdle stays silent. MapSettleCoroutine clears it after 50 ms and retries
     * the notification.
     */
    var settling = false
    /**
     * Guards the one-time creation of annotation managers in runWithAnnotations.
     */
    var layersInitialized = false
    var pendingAnimation: Cancelable? = null
    var mapClickListener: MapClickForwarder? = null

    private val providerName = providerConfig.name
    val locationDispatcher = MyLocationDispatcher()
    /**
     * Last insets from setPadding, in Mapbox EdgeInsets order: top, left, bottom, right.
     */
    var padding: EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    /**
     * Active style index. It defaults to 1 when the options give no map type, and loadStyle skips
     * reloading the same index unless forced.
     */
    var styleIndex: Int = options.mapType ?: 1
    /**
     * Tile overlays added through addTileOverlay. loadStyle detaches each of them before a new
     * style loads.
     */
    val styleTasks = ArrayList<TileOverlay>()
    /**
     * Starts true, so notifyIdle does nothing until something marks the camera as moving.
     */
    var idle = true

    val polygonAnnotationHandler = PolygonAnnotationHandler(lifecycleScope, mapboxMap, mapView)
    val polylineAnnotationHandler =
        PolylineAnnotationHandler(lifecycleScope, mapboxMap, mapView, lineWidthScale)
    val pointAnnotationHandler = PointAnnotationHandler(lifecycleScope, mapboxMap, mapView)
    val annotationHandlers =
        listOf(polygonAnnotationHandler, polylineAnnotationHandler, pointAnnotationHandler)
    val annotationController =
        AnnotationController(this, options)
    val annotationFeature = CameraListenerAction(this, 1)
    val mapLifecycleFeature = MapLifecycleFeature(this)
    val trackingFeature = CameraAnimationTracker(this)

    var lifecycleOwner: LifecycleOwner? = null

    /**
     * Keeps the owner so register and unregister can reach its lifecycle. With the primary
     * constructor, lifecycleOwner stays null and both of those calls do nothing.
     */
    constructor(
        lifecycleOwner: LifecycleOwner,
        mapboxMap: MapboxMap,
        mapView: MapboxMapView,
        providerConfig: MapboxProviderConfig,
        options: LanmeRexMapOptions,
        lineWidthScale: Float
    ) : this(lifecycleOwner.lifecycleScope, mapboxMap, mapView, providerConfig, options, lineWidthScale) {
        this.lifecycleOwner = lifecycleOwner
    }

    val features get() = annotationHandlers
    val scope get() = lifecycleScope
    val styleFeature get() = annotationController

    fun register(observer: LifecycleObserver) = lifecycleOwner?.lifecycle?.addObserver(observer)

    fun unregister(observer: LifecycleObserver) = lifecycleOwner?.lifecycle?.removeObserver(observer)

    val logoMargins: Rect
    val attributionMargins: Rect
    val compassMargins: Rect

    /**
     * The margins are base offsets in pixels. setPadding adds the caller's padding to them rather
     * than replacing them.
     */
    init {
        val resources = mapView.context.resources
        val fourDp = resources.getDimensionPixelSize(R.dimen.maps_provider_mapbox_four_dp)
        val ninetyTwoDp = resources.getDimensionPixelSize(R.dimen.maps_provider_mapbox_ninety_two_dp)
        logoMargins = Rect(fourDp, fourDp, fourDp, fourDp)
        attributionMargins = Rect(ninetyTwoDp, fourDp, fourDp, fourDp)
        compassMargins = Rect(fourDp, fourDp, fourDp, fourDp)
        mapView.attribution.iconColor = -1
        // Runs an empty action only to force creation of the annotation managers and their layers
        // during construction.
        runWithAnnotations { Unit }
    }

    override fun getProviderName(): String = providerName

    /**
     * Example: if the four-dp dimension resolves to 8 px and left is 20, the logo's left margin
     * becomes 28, while the attribution's left margin becomes the ninety-two-dp size plus 20.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        getUiSettings().setLogoMargins(
            logoMargins.left + left,
            logoMargins.top + top,
            logoMargins.right + right,
            logoMargins.bottom + bottom
        )
        getUiSettings().setAttributionMargins(
            attributionMargins.left + left,
            attributionMargins.top + top,
            attributionMargins.right + right,
            attributionMargins.bottom + bottom
        )
        getUiSettings().setCompassMargins(
            compassMargins.left + left,
            compassMargins.top + top,
            compassMargins.right + right,
            compassMargins.bottom + bottom
        )
        // Applying the insets through setCamera shifts the map's effective centre by the padded
        // area.
        padding = EdgeInsets(top.toDouble(), left.toDouble(), bottom.toDouble(), right.toDouble())
        val cameraOptions = CameraOptions.Builder().padding(padding).build()
        mapboxMap.setCamera(cameraOptions)
    }

    /**
     * A positive count cancels any running style reset and pauses idle reports. Zero or less
     * launches styleResetCoroutine in the lifecycle scope, but only if no reset job is still
     * active, so repeated zero calls start just one. This method never clears paused.
     */
    fun setVisibleCount(value: Int) {
        visibleCount = value
        if (value > 0) {
            styleJob?.cancel()
            styleJob = null
            paused = true
        } else {
            val job = styleJob
            if (job == null || !job.isActive) {
                styleJob = lifecycleScope.launch {
                        styleResetCoroutine(this@MapboxMapProvider)
                }
            }
        }
    }

    override fun setIdleListener(listener: CameraIdleListener?) {
        this.idleListener = listener
    }

    override fun setStartListener(listener: CameraStartListener?) {
        this.startListener = listener
    }

    override fun setMoveListener(listener: CameraMoveListener?) {
        this.moveListener = listener
    }

    override fun setCameraListener(listener: CameraListener?) {
        annotationController.cameraListener = listener
    }

    /**
     * At most one forwarder stays registered: the previous one is removed first, and a null
     * listener leaves none.
     */
    override fun setMapClickListener(listener: MapTapListener?) {
        val current = mapClickListener
        if (current != null) {
            mapboxMap.removeOnMapClickListener(current)
        }
        mapClickListener = null
        if (listener != null) {
            mapClickListener = MapClickForwarder(listener)
            mapboxMap.addOnMapClickListener(mapClickListener!!)
        }
    }

    override fun setPointClickListener(listener: MapClickListener?) {
        pointAnnotationHandler.clickListener = listener
    }

    override fun setPointDragListener(listener: MapGestureListener?) {
        pointAnnotationHandler.dragListener = listener
    }

    override fun setTouchingMapListener(listener: MapStyleListener?) {
        mapView.onTouchingMapListener = listener
    }

    /**
     * Fires only on a transition into idle. Setting idle first means repeated calls report once
     * until idle is cleared again.
     */
    fun notifyIdle() {
        if (!idle && !settling && !paused) {
            idle = true
            idleListener?.onCameraIdle()
        }
    }

    fun loadStyle(index: Int, force: Boolean, onStyleLoadedListener: Style.OnStyleLoaded?, onMapLoadErrorListener: MapLoadingErrorCallback?) {
        // Same index without force: nothing reloads and neither callback is used.
        if (index == styleIndex && !force) {
            return
        }
        styleLoading = true
        styleIndex = index
        // The list is a snapshot, so detaching cannot disturb iteration, and the same set of
        // overlays is handed to StyleLoadedHandler.
        val pendingTasks = styleTasks.toList()
        for (task in pendingTasks) {
            (task as TileOverlay).detach()
        }
        // The subscription handle is filled in after the handler is built. That way the error
        // handler and StyleLoadedHandler share one reference to the same Cancelable.
        val errorRef = Ref.ObjectRef<Cancelable?>()
        val handler = MapLoadErrorHandler(this, errorRef, onMapLoadErrorListener)
        // Subscribing before loadStyle lets errors raised during this very load reach the handler.
        errorRef.element = mapboxMap.subscribeMapLoadingError(handler)
        val uri = providerConfig.styleUri(index)
        AppLog.debug("Loading map style, uri = $uri" + ", 3d = " + annotationController.enabled)
        mapboxMap.loadStyle(
            style(uri, MercatorProjectionStyle()),
            StyleLoadedHandler(errorRef, pendingTasks, this, onStyleLoadedListener)
        )
    }

    fun runWithAnnotations(action: () -> Any?): Any? {
        if (!layersInitialized) {
            if (!layersInitialized) {
                for (handler in annotationHandlers) {
                    // For indices listed 0, 1, 2, the loop visits 2, 1, 0. Layer 2 goes under the
                    // location indicator, 1 under 2, and 0 under 1, so higher indices draw on top.
                    val indexIterator = handler.layerIndices().reversed().iterator()
                    // Each layer is placed below the previous one, starting under the location indicator.
                    var belowLayerId = "mapbox-location-indicator-layer"
                    while (indexIterator.hasNext()) {
                        val index = (indexIterator.next() as Number).toInt()
                        val layerId = handler.layerId(index)
                        val managers = handler.managers
                        val manager = handler.createManager(index, layerId, belowLayerId)
                        manager.addDragListener(handler.dragListener(index))
                        manager.addClickListener(handler.clickListener(index))
                        managers.put(index, manager)
                        // Each manager index starts with an empty, insertion-ordered group map.
                        handler.annotationGroups.put(index, LinkedHashMap())
                        belowLayerId = layerId
                    }
                }
                layersInitialized = true
            }
        }
        // The action runs on every call once initialization is done, and its value is returned
        // unchanged.
        return action()
    }

    /**
     * App zoom is one above Mapbox zoom, so minZoom 3 becomes 2.0, and 0.5 becomes -0.5, which is
     * clamped to 0.0. Limits that are null, or for which validFloat yields null, are left unset.
     */
    override fun setZoomLimits(options: ZoomRange) {
        val builder = CameraBoundsOptions.Builder()
        options.minZoom?.validFloat()?.let {
            val zoom = it.toFloat().toDouble() - 1
            builder.minZoom(if (zoom < 0.0) 0.0 else zoom)
        }
        options.maxZoom?.validFloat()?.let {
            val zoom = it.toFloat().toDouble() - 1
            builder.maxZoom(if (zoom < 0.0) 0.0 else zoom)
        }
        mapboxMap.setBounds(builder.build())
    }

    override fun setLocation(
        source: LocationSource?,
        locationRequest: LocationRequest
    ) {
        // Only a different source rebuilds the dispatcher. Passing the same source again keeps the
        // existing dispatcher and ignores the new request.
        if (source != cameraSource) {
            cameraSource = source
            val updater = source?.let { src ->
                LocationUpdateDispatcher(
                    src,
                    locationRequest,
                    locationDispatcher
                )
            }
            locationUpdater = updater
            val locationComponentPlugin = mapView.location
            val provider: LocationProvider? = locationUpdater
            // With a null source, the plugin gets an EmptyLocationProvider rather than null.
            val locationProvider = provider ?: EmptyLocationProvider()
            locationComponentPlugin.setLocationProvider(locationProvider)
        }
    }

    override fun getSize(): Size2 {
        val size = mapboxMap.getSize()
        val dimension = Size2(size.width, size.height)
        return dimension
    }

    /**
     * Cancels any running ease first so it cannot overwrite this jump. If the update sets a
     * centre, that centre becomes the controller's lastPoint.
     */
    override fun setCamera(update: CameraUpdate) {
        cameraAnimation?.cancel()
        cameraAnimation = null
        val options = toCameraOptions(update, this)
        mapboxMap.setCamera(options)
        val center = options.center
        if (center != null) {
            val latLngPoint = center.toLatLng()
            val controller = annotationController
            controller.lastPoint = latLngPoint.toPoint()
        }
    }

    override fun getProjection(): MapComponentWrapper {
        val holder = ObjectHolder()
        holder.value = mapboxMap
        return MapComponentWrapper(12, holder)
    }

    override fun getCameraPosition(): CameraPosition {
        val state = mapboxMap.getCameraState()
        val builder = CameraPosition.Builder()
        builder.target(state.center.toLatLng())
        // Adds one to the Mapbox zoom, mirroring setZoomLimits: a Mapbox zoom of 10 is reported as
        // 11.
        builder.zoom((state.zoom + 1).toFloat())
        builder.bearing(state.bearing.toFloat())
        builder.tilt(state.pitch.toFloat())
        val result = builder.build()
        return result
    }

    /**
     * Cancels the previous ease before starting the new one. A given callback is wrapped in
     * CameraAnimatorListener for easeTo, and the returned Cancelable is kept for later
     * cancellation.
     */
    override fun animateCamera(
        update: CameraUpdate,
        durationMs: Int,
        callback: ResultCallback?
    ) {
        val options = toCameraOptions(update, this)
        cameraAnimation?.cancel()
        val animationOptions = MapAnimationOptions.Builder()
            .duration(durationMs.toLong())
            .build()
        val listener = callback?.let { CameraAnimatorListener(it) }
        cameraAnimation = mapboxMap.easeTo(options, animationOptions, listener)
    }

    /**
     * Builds a new wrapper around the map view on each call. setPadding uses it to set the
     * ornament margins.
     */
    override fun getUiSettings(): MapComponentWrapper {
        val holder = ObjectHolder()
        holder.value = mapView
        return MapComponentWrapper(13, holder)
    }

    override fun addMarker(options: MapMarkerOptions): MarkerApi? {
        // Going through runWithAnnotations guarantees the managers exist. The result is then cast
        // to the expected type, with null passing through.
        val result = runWithAnnotations(AddShapeAction(this, 12, options))
        return result as MapboxMarker?
    }

    override fun addPolygon(options: MapPolygonOptions): DelegatingPolyline? {
        val result = runWithAnnotations(AddShapeAction(this, 5, options))
        return result as DelegatingPolyline?
    }

    override fun addPolyline(options: PolylineOptions): PolylineDelegate? {
        val result = runWithAnnotations(AddShapeAction(this, 11, options))
        return result as PolylineDelegate?
    }

    override fun getTrafficEnabled(): Boolean {
        return true
    }

    /**
     * The flag lives on annotationController, which is also what isMyLocationEnabled returns. On a
     * change, it refreshes the style through StyleLoadedDispatcher and notifies the camera
     * listener. When smoothly is true, a PitchAnimator is posted to the view even if nothing
     * changed.
     */
    override fun setTrafficEnabled(enabled: Boolean, smoothly: Boolean) {
        val controller = annotationController
        val wasEnabled = controller.enabled
        val owner = controller.provider
        if (enabled != wasEnabled) {
            controller.enabled = enabled
            owner.mapboxMap.getStyle(StyleLoadedDispatcher(1, controller))
            controller.cameraListener?.onModeChanged(enabled, false)
        }
        if (smoothly) {
            owner.mapView.post(PitchAnimator(controller, enabled))
        }
    }

    override fun isMyLocationEnabled(): Boolean {
        return annotationController.enabled
    }

    override fun setCompassEnabled(enabled: Boolean) {
        mapView.location.updateSettings(LocationSettingsUpdater(enabled))
    }

    /**
     * Registering the overlay in styleTasks lets later style loads detach it. getStyle hands the
     * dispatcher the current style once one is available, and the returned TileLoader wraps the
     * same overlay.
     */
    override fun addTileOverlay(options: TileOverlayOptions2): TileLoader {
        val safeOptions = options.copy()
        val handler = TileOverlay(safeOptions, this, providerConfig.tileConfig)
        styleTasks.add(handler)
        val loadCallback = StyleLoadedDispatcher(0, handler)
        mapboxMap.getStyle(loadCallback)
        return TileLoader(handler)
    }

    override fun setMapStyle(
        value: Float,
        styleIndex: Int
    ) {
        // While a style is loading, the index is only recorded, replacing any earlier pending one.
        if (!styleLoading) {
            loadStyle(styleIndex, false, null, null)
        } else {
            pendingStyleIndex = styleIndex
        }
    }

    fun switchStyle(value: Float, styleIndex: Int) = setMapStyle(value, styleIndex)

    /**
     * Marks every handler as batching, then runs the action. A handler already batching raises
     * IllegalStateException, so batches cannot nest. endBatch runs on each handler even if the
     * action throws.
     */
    override fun runOnAnnotations(action: () -> Any?): Any? {
        for (handler in annotationHandlers) {
            if (handler.batchInProgress) {
                throw IllegalStateException("Check failed.".toString())
            }
            handler.batchInProgress = true
        }
        return try {
            action()
        } finally {
            for (handler in annotationHandlers) {
                handler.endBatch()
            }
        }
    }

    companion object
}
