/*
 * Adapts a Mapbox map and its view to the MapDelegateBase contract, turning camera updates, zoom
 * bounds, padding, style changes, location sources and listener registrations into Mapbox calls.
 * Feature queries, polyline collections and renderers are started as tasks bound to one of three
 * controllers. Each annotation manager gets its own LayerHolder, whose handles are reset and
 * rebuilt whenever a new style loads. Camera-idle reporting is a small state machine kept in
 * cameraIdle, gestureActive and animationActive and driven by the companion functions. Style loads
 * go through styleLoadPending so that a request made during a load is only recorded.
 */
package com.obrotia.maps.mapbox10.delegate

import android.graphics.Color
import android.graphics.Rect
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.lifecycle.LifecycleObserver
import animation.AnimationCallback
import annotations.CameraController
import annotations.Controller
import annotations.GestureHandler
import annotations.PolylineManager
import annotations.QueryManager
import callbacks.MapCallbacks
import com.google.android.gms.maps.model.CameraPosition
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.Cancelable
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import com.mapbox.maps.plugin.animation.easeTo
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.delegates.listeners.OnCameraChangeListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMoveListener
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.plugin.locationcomponent.location
import com.obrotia.maps.LanmeRexMapOptions
import com.obrotia.maps.mapbox10.R
import geometry.ViewSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import location.LocationDispatcher
import location.LocationRequest
import location.LocationSource
import location.LocationSourceImpl
import logging.Logger
import mapboximpl.AnimationHandler
import mapboximpl.AnnotationCollectionTask
import mapboximpl.CameraChangeHandler
import mapboximpl.DefaultLocationProvider
import mapboximpl.FeatureQueryTask
import mapboximpl.LayerHolder
import mapboximpl.MapClickAdapter
import mapboximpl.MoveHandler
import mapboximpl.ProviderMapView
import mapboximpl.RendererTask
import mapboximpl.StyleLoadErrorCallback
import app.map.overlay.StyleLoadedCallback
import mapboximpl.UiSettingsSource
import app.britenia.AnimationEndListener
import mapboxsupport.CameraOptionsMapper
import mapboxsupport.LatLngConverter
import mapboxsupport.LocationProviderImpl
import mapboxsupport.PointConverter
import mapboxsupport.StyleProvider
import mapsapi.AnnotationCollection
import mapsapi.AnnotationCollectionOptions
import mapsapi.AnnotationManager
import mapsapi.AnnotationManagerOptions
import mapsapi.CameraUpdate
import mapsapi.FeatureQuery
import mapsapi.FeatureQueryResult
import mapsapi.MapEventListener
import mapsapi.Projection
import mapsapi.RendererOptions
import mapsapi.UiSettings
import mapsapi.ZoomBounds
import mapsbase.MapDelegateBase
import mapsbase.Renderer

/**
 * The scale argument is used only to build polylineManager.
 */
class MapboxMapDelegate(
    scope: LifecycleCoroutineScopeImpl,
    private val map: MapboxMap,
    private val mapView: ProviderMapView,
    private val provider: StyleProvider,
    options: LanmeRexMapOptions,
    scale: Float
) : MapDelegateBase(), LifecycleObserver {

    /**
     * Used by the companion functions to launch the deferred idle checks for gestures and
     * animations.
     */
    private val scope: CoroutineScope = scope

    /**
     * Shared by every LocationProviderImpl that setLocationSource builds, so all providers report
     * through one dispatcher.
     */
    private val locationDispatcher: LocationDispatcher = LocationDispatcher()

    /**
     * EdgeInsets takes top, left, bottom, right in that order; all zero until setMapPadding runs.
     */
    private var padding: EdgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)

    /**
     * Falls back to 1 when options.mapType is null; loadStyle skips a request for this same id
     * unless it is forced.
     */
    private var styleId: Int = options.mapType ?: 1

    /**
     * One holder per createAnnotationManager call; loadStyle clears every holder's handles and
     * passes a snapshot of this list to the style-loaded callback.
     */
    private val layers: ArrayList<LayerHolder> = ArrayList()

    /**
     * Starts true; a gesture or animation start sets it false, and gestureSettings sets it back
     * and fires the idle listener once neither is active.
     */
    private var cameraIdle: Boolean = true

    private val queryManager: QueryManager = QueryManager(map, mapView)

    private val polylineManager: PolylineManager = PolylineManager(map, mapView, scale)

    private val gestureHandler: GestureHandler = GestureHandler(map, mapView)

    /**
     * withControllersLocked puts these three into batching mode together and ends their batches
     * together.
     */
    private val controllers: List<Controller<*, *, *, *, *, *, *>> =
        listOf(queryManager, polylineManager, gestureHandler)

    private val cameraController: CameraController = CameraController(this, options)

    private val moveListener: MoveHandler = MoveHandler(this)

    private val cameraChangeListener: CameraChangeHandler = CameraChangeHandler(this)

    private val animationListener: AnimationHandler = AnimationHandler(this)

    /**
     * Base margins read from dimension resources in init; setMapPadding adds the caller's padding
     * on top of them.
     */
    private val logoMargins: Rect

    private val attributionMargins: Rect

    private val compassMargins: Rect

    /**
     * Set by loadStyle; while true, setStyle only stores the requested id instead of loading it.
     */
    private var styleLoadPending: Boolean = false

    /**
     * Holds only the most recent id asked for during a pending load; earlier requests are
     * overwritten.
     */
    private var pendingStyleId: Int? = null

    /**
     * Handle of the running easeTo animation; moveCamera and the next animateCamera cancel it so
     * two camera changes never run against each other.
     */
    private var cameraAnimation: Cancelable? = null

    /**
     * Last gesture count reported to onGestureCountChanged.
     */
    private var gestureCount: Int = DEFAULT_VALUE

    /**
     * Deferred job that clears gestureActive; it is cancelled when a new gesture starts before it
     * runs.
     */
    private var gestureJob: Job? = null

    private var gestureActive: Boolean = false

    /**
     * Deferred job that clears animationActive; it is cancelled when a new animation starts before
     * it runs.
     */
    private var animationJob: Job? = null

    private var animationActive: Boolean = false

    private var sessionActive: Boolean = false

    private var mapClickListener: MapClickAdapter? = null

    private var cameraIdleListener: MapCallbacks.OnCameraIdleListener? = null

    private var dragListener: MapCallbacks.OnDragListener? = null

    private var resumeListener: MapCallbacks.OnResumeListener? = null

    /**
     * The current source, compared by equality in setLocationSource to skip repeated calls.
     */
    private var locationRequest: LocationSource? = null

    private var locationProvider: LocationProviderImpl? = null

    init {
        // Attribution starts at the larger left offset, so with fourDp = 12 px and ninetyTwoDp =
        // 276 px its margins are (276, 12, 12, 12) while the logo and compass get (12, 12, 12,
        // 12).
        val resources = mapView.context.resources
        val fourDp = resources.getDimensionPixelSize(R.dimen.maps_provider_mapbox_four_dp)
        val ninetyTwoDp = resources.getDimensionPixelSize(R.dimen.maps_provider_mapbox_ninety_two_dp)
        logoMargins = Rect(fourDp, fourDp, fourDp, fourDp)
        attributionMargins = Rect(ninetyTwoDp, fourDp, fourDp, fourDp)
        compassMargins = Rect(fourDp, fourDp, fourDp, fourDp)
        this.mapView.attribution.iconColor = Color.WHITE
        // These listeners are registered once and for the delegate's whole life; nothing shown
        // removes them.
        this.map.addOnMoveListener(moveListener)
        this.map.addOnCameraChangeListener(OnCameraChangeListener(cameraChangeListener))
        this.map.cameraAnimationsPlugin {
            addCameraAnimationsLifecycleListener(animationListener)
        }
    }

    override fun moveCamera(update: CameraUpdate) {
        // Any running ease is cancelled first so it cannot keep moving the camera after this jump.
        this.cameraAnimation?.cancel()
        this.cameraAnimation = null
        val cameraOptions = CameraOptionsMapper.toCameraOptions(update, this)
        this.map.setCamera(cameraOptions)
        // Only updates whose options carry a center change cameraController.center; zoom-only or
        // bearing-only updates leave it untouched.
        cameraOptions.center?.let { center ->
            val latLng = PointConverter.toLatLng(center)
            cameraController.center = LatLngConverter.toPoint(latLng)
        }
    }

    override fun createAnnotationManager(options: AnnotationManagerOptions): AnnotationManager {
        // The options are copied, so later changes to the caller's object do not reach the holder.
        val annotationOptions = AnnotationManagerOptions.copyOf(options)
        val layerHolder = LayerHolder(annotationOptions, this, provider.spriteScale)
        layers.add(layerHolder)
        // The holder is registered before the style arrives, so a style load that finishes later
        // still reaches it through the layers list.
        this.map.getStyle { style -> layerHolder.onStyleLoaded(style) }
        return AnnotationManager(layerHolder)
    }

    override fun setOnMapClickListener(listener: MapEventListener?) {
        val oldListener = this.mapClickListener
        val currentMap = this.map
        // The old adapter is removed first so clicks are not delivered twice; a null listener
        // still installs an adapter wrapping null.
        if (oldListener != null) {
            currentMap.removeOnMapClickListener(oldListener)
        }
        val newListener = MapClickAdapter(listener)
        this.mapClickListener = newListener
        currentMap.addOnMapClickListener(newListener)
    }

    override fun updateGestures(enabled: Boolean, animated: Boolean) {
        this.cameraController.googleGestureChangeInterceptor(enabled, animated, false)
    }

    /**
     * check throws IllegalStateException if any controller is already batching, so nested calls
     * are rejected; endBatch runs in finally even when block throws.
     */
    override fun <R> withControllersLocked(block: () -> R): R {
        val controllerList = controllers
        for (controller in controllerList) {
            check(!controller.batching)
            controller.batching = true
        }
        try {
            return block()
        } finally {
            for (controller in controllerList) {
                controller.endBatch()
            }
        }
    }

    /**
     * The handle is attached before start so the task can deliver results to the returned object.
     */
    override fun queryFeatures(query: FeatureQuery): FeatureQueryResult {
        val queryManager = this.queryManager
        val queryRequest = FeatureQueryTask(query, queryManager)
        val result = FeatureQueryResult(queryRequest)
        queryRequest.handle = result
        queryRequest.start()
        return result
    }

    override fun getViewSize(): ViewSize {
        val size = this.map.getSize()
        return ViewSize(size.width, size.height)
    }

    /**
     * With fourDp = 12 and left = 30, the logo's left margin becomes 42 and the attribution's
     * becomes 276 + 30 = 306.
     */
    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val uiSettings = getUiSettings()
        val logoRect = logoMargins
        uiSettings.setLogoMargins(logoRect.left + left, logoRect.top + top, logoRect.right + right, logoRect.bottom + bottom)
        val uiSettings2 = getUiSettings()
        val attributionRect = attributionMargins
        uiSettings2.setAttributionMargins(attributionRect.left + left, attributionRect.top + top, attributionRect.right + right, attributionRect.bottom + bottom)
        val uiSettings3 = getUiSettings()
        val compassRect = compassMargins
        uiSettings3.setCompassMargins(compassRect.left + left, compassRect.top + top, compassRect.right + right, compassRect.bottom + bottom)
        this.padding = EdgeInsets(top.toDouble(), left.toDouble(), bottom.toDouble(), right.toDouble())
        // A camera update that carries only padding shifts the visible center without changing
        // target, zoom, bearing or pitch.
        val cameraOptions = CameraOptions.Builder().padding(this.padding).build()
        this.map.setCamera(cameraOptions)
    }

    override fun createRenderer(options: RendererOptions): Renderer {
        val gestureHandler = this.gestureHandler
        val rendererRequest = RendererTask(options, gestureHandler)
        rendererRequest.handle = rendererRequest
        rendererRequest.start()
        return rendererRequest
    }

    /**
     * For example, a Mapbox zoom of 14.0 is reported as 15.0, while bearing and pitch are passed
     * through as floats.
     */
    override fun getCameraPosition(): CameraPosition {
        val state = this.map.getCameraState()
        val builder = CameraPosition.Builder()

        // Zoom levels are offset by one between the two APIs
        return builder.target(PointConverter.toLatLng(state.getCenter())).zoom((state.getZoom() + 1).toFloat()).bearing(state.getBearing().toFloat()).tilt(state.getPitch().toFloat()).build()
    }

    /**
     * The previous animation is cancelled before the new ease starts; the callback, if any, is
     * wrapped so it hears about the end of this animation only.
     */
    override fun animateCamera(update: CameraUpdate, durationMs: Int, callback: AnimationCallback?) {
        val cameraOptions = CameraOptionsMapper.toCameraOptions(update, this)
        this.cameraAnimation?.cancel()
        val builder = MapAnimationOptions.Builder()
        builder.duration(durationMs.toLong())
        if (callback != null) {
            builder.animatorListener(AnimationEndListener(callback))
        }
        val animationOptions = builder.build()
        this.cameraAnimation = this.map.easeTo(cameraOptions, animationOptions)
    }

    override fun setLocationSource(source: LocationSourceImpl?, locationRequest: LocationRequest) {
        // An equal source returns early, so a repeated call that changes only locationRequest has
        // no effect.
        val sameSource = source == this.locationRequest
        if (sameSource) {
            return
        }
        this.locationRequest = source
        val newLocProvider = if (source != null) {
            LocationProviderImpl(locationRequest, source, this.locationDispatcher)
        } else {
            null
        }
        this.locationProvider = newLocProvider
        val locationComponent = this.mapView.location
        val locationProvider = this.locationProvider
        // Passing null restores a DefaultLocationProvider rather than leaving the component
        // without one.
        locationComponent.setLocationProvider(locationProvider ?: DefaultLocationProvider())
    }

    /**
     * Each bound is shifted down by one zoom level and clamped at zero; a missing bound is left
     * unset, so Mapbox keeps its own limit for that side.
     */
    override fun setZoomBounds(bounds: ZoomBounds) {
        val builder = CameraBoundsOptions.Builder()
        val minZoom = bounds.minZoom
        var minZoomVal = 0.0
        if (minZoom != null) {
            val nullableMin = androidx.activity.q_2.O(minZoom)
            if (nullableMin != null) {
                // For example, minZoom 0.5 gives -0.5 and is clamped to 0.0, while maxZoom 20
                // becomes 19.0.
                val adjustedMinZoom = nullableMin.toFloat().toDouble() - 1.0
                minZoomVal = if (adjustedMinZoom < 0.0) 0.0 else adjustedMinZoom
                builder.minZoom(minZoomVal)
            }
        }
        val maxZoom = bounds.maxZoom
        if (maxZoom != null) {
            val nullableMax = androidx.activity.q_2.O(maxZoom)
            if (nullableMax != null) {
                val adjustedMaxZoom = nullableMax.toFloat().toDouble() - 1.0
                val finalMaxZoom = if (adjustedMaxZoom < 0.0) 0.0 else adjustedMaxZoom
                builder.maxZoom(finalMaxZoom)
            }
        }
        val boundsOptions = builder.build()
        this.map.setBounds(boundsOptions)
    }

    /**
     * Same pattern as queryFeatures: the handle is attached before the task starts.
     */
    override fun createAnnotationCollection(options: AnnotationCollectionOptions): AnnotationCollection {
        val polylineManager = this.polylineManager
        val collectionRequest = AnnotationCollectionTask(options, polylineManager)
        val handle = AnnotationCollection(collectionRequest)
        collectionRequest.handle = handle
        collectionRequest.start()
        return handle
    }

    /**
     * A request made during a load is only stored in pendingStyleId, so at most one load is
     * started from here at a time.
     */
    override fun setStyle(style: Int) {
        if (!this.styleLoadPending) {
            loadStyle(style)
        } else {
            this.pendingStyleId = style
        }
    }

    override fun setOnPanListener(listener: MapEventListener?) {
        gestureHandler.panListener = listener
    }

    override fun getUiSettings(): UiSettings {
        // A fresh wrapper is built on each call; it reads and writes through the delegate and the
        // map view rather than caching settings.
        return UiSettings(UiSettingsSource(this, this.mapView))
    }

    override fun setLocationEnabled(enabled: Boolean) {
        val locationComponent = this.mapView.location
        locationComponent.enabled = enabled
    }

    override fun setOnCameraIdleListener(listener: MapEventListener?) {
        this.cameraIdleListener = listener
    }

    override fun setOnFlingListener(listener: MapEventListener?) {
        gestureHandler.flingListener = listener
    }

    override fun setOnResumeListener(listener: MapEventListener?) {
        this.resumeListener = listener
    }

    override fun setOnZoomListener(listener: MapEventListener?) {
        cameraController.zoomListener = listener
    }

    override fun is3d(): Boolean {
        return this.cameraController.is3d
    }

    override fun getProjection(): Projection {
        return Projection(Projection(this.map))
    }

    override fun isFeatureSupported(): Boolean {
        return true
    }

    override fun setOnDragListener(listener: MapEventListener?) {
        this.dragListener = listener
    }

    /**
     * With force set, the same id is reloaded; styleId is updated before the load starts, so a
     * second request for that id is skipped even while the first is still loading.
     */
    private fun loadStyle(styleId: Int, force: Boolean = false, onLoaded: com.mapbox.maps.i_2? = null) {
        if (styleId == this.styleId && !force) {
            return
        }
        this.styleLoadPending = true
        this.styleId = styleId
        // The new style brings its own sources and layers, so existing handles are reset
        val layerList = layers.toList()
        layerList.forEach {
            it.clearHandles()
        }
        val styleUri = this.provider.resolveStyleUri(styleId)
        Logger.log("Loading map style, uri = $styleUri, 3d = ${cameraController.is3d}")
        // The success callback receives the same snapshot whose handles were just cleared,
        // together with the optional onLoaded hook.
        val successListener = StyleLoadedCallback(layerList, this, onLoaded)
        val errorListener = StyleLoadErrorCallback(this, null)
        map.loadStyleUri(styleUri, successListener, errorListener)
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * cameraIdle is set true before the listener runs, so one stop produces one idle callback;
         * while a gesture or animation is still active, nothing fires.
         */
        fun gestureSettings(delegate: MapboxMapDelegate) {
            if (!delegate.cameraIdle && !delegate.animationActive && !delegate.gestureActive) {
                delegate.cameraIdle = true
                delegate.cameraIdleListener?.onCameraIdle()
            }
        }

        /**
         * Any positive count marks the camera busy at once; a count of 0 launches a job so the
         * idle check runs later rather than inside this call.
         */
        fun onGestureCountChanged(delegate: MapboxMapDelegate, count: Int) {
            delegate.gestureCount = count
            if (count > 0) {
                delegate.gestureJob?.cancel()
                delegate.gestureJob = null
                delegate.gestureActive = true
                delegate.cameraIdle = false
            } else {
                // If a clearing job is already running, no second one is launched for the same
                // drop to zero.
                val jobRunning = delegate.gestureJob?.isActive ?: false
                if (!jobRunning) {
                    delegate.gestureJob = delegate.scope.launch {
                        delegate.gestureActive = false
                        gestureSettings(delegate)
                    }
                }
            }
        }

        /**
         * Same scheme as onGestureCountChanged but for camera animations: a start cancels any
         * pending clear, and an end schedules one unless one is already active.
         */
        fun onAnimationChanged(delegate: MapboxMapDelegate, animating: Boolean) {
            if (animating) {
                delegate.animationJob?.cancel()
                delegate.animationJob = null
                delegate.animationActive = true
                delegate.cameraIdle = false
            } else {
                val jobRunning = delegate.animationJob?.isActive ?: false
                if (!jobRunning) {
                    delegate.animationJob = delegate.scope.launch {
                        delegate.animationActive = false
                        gestureSettings(delegate)
                    }
                }
            }
        }
    }
}
