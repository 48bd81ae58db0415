/*
 * Wraps a Mapbox MapView behind the app's map view API, building the Mapbox init options from the
 * supplied map options: the start camera, a style URL that the provider resolves, and a surface
 * view, since textureView is false. The constructor creates a delegate that owns the style,
 * lifecycle and annotation features. initialize must run before use: it subscribes camera
 * listeners, restores saved state, turns off telemetry, sets zoom bounds and configures the
 * plugins. onDestroy undoes those subscriptions before the base view is destroyed, while touch
 * state and map-loaded callbacks are tracked in mutable fields.
 */
package app.map.overlay

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.MotionEvent
import androidx.lifecycle.LifecycleOwner
import lanmerex.api.MapViewApi
import lanmerex.overlay.MapStyleListener
import lanmerex.overlay.PendingMapCallback
import lanmerex.overlay.StyleCallback
import app.maps.mapbox.MapboxMapProvider
import app.maps.mapbox.toCameraOptions
import app.maps.mapbox.toMapboxCameraOptions
import app.track.MapCallbackWrapper
import annotation.BaseAnnotationManager
import app.registry2.MapEventForwarder as ForwardingCallback
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraBoundsOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.MapInitOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.extension.style.expressions.dsl.generated.literal
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.cameraAnimationsPlugin
import com.mapbox.maps.plugin.attribution.AttributionDialogManagerImpl
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.scalebar
import com.obrotia.maps.LanmeRexMapOptions
import com.obrotia.maps.mapbox10.R
import app.registry2.MapEventForwarder as MapLoadedSubscriber
import loading.OnMapLoadedCallback
import app.logging.Log2
import utils.AnnotationUtils

class MapboxMapView(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    val mapOptions: LanmeRexMapOptions,
    private val provider: MapboxMapProvider,
) : MapView(
    context,
    MapInitOptions(
        context = context,
        cameraOptions = mapOptions.camera?.toMapboxCameraOptions(),
        textureView = false,
        styleUri = mapOptions.styleId?.let { provider.getStyleUrl(it) }
    )
), MapViewApi {

    private val initialStyleResId = mapOptions.styleId
    private val mapDelegate: MapboxMapDelegate

    init {
        val scale = context.resources.displayMetrics.density
        // Reciprocal of the screen density, for example 0.5 at density 2.0; a zero or negative
        // density falls back to 1 so the division never yields infinity.
        val multipleLinesBugWorkaroundScale = if (scale > 0) 1f / scale else 1f
        // Uses getMapboxMap() directly because the mapboxMap property is declared below this block
        // and is not yet initialized while the block runs.
        mapDelegate = MapboxMapDelegate(lifecycleOwner, getMapboxMap(), this, provider, mapOptions, multipleLinesBugWorkaroundScale)
    }

    companion object {}

    override fun getProviderName() = provider.providerName

    override fun onViewStart() {}
    override fun onViewStop() {}

    // Both keys are read back in initialize, which restores the 3D mode and the camera from this
    // bundle.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("map_3d_mode", mapDelegate.styleFeature.isBuildings3dModeOn)
        outState.putSerializable("camera_position", mapboxMap.cameraState)
    }

    override fun loadStyle(callback: StyleCallback) {
        val callbackWrapper = MapReadyAction(
            callback, this, lifecycleOwner, mapDelegate
        )
        // With a configured style the delegate loads it and reports failures through the same
        // wrapper; without one, getStyle waits for whatever style the map already has.
        if (initialStyleResId != null) {
            mapDelegate.loadStyle(initialStyleResId, true, StyleLoadedCallback(callbackWrapper, 0), MapLoadErrorHandler2(callbackWrapper))
        } else {
            mapboxMap.getStyle(StyleLoadedCallback(callbackWrapper, 1))
        }
    }

    override fun initialize(bundle: Bundle?) {
        mapDelegate.register(mapDelegate.mapLifecycleFeature)
        val ml = mapDelegate.annotationFeature
        val listener = ForwardingCallback(6, ml)
        val map = mapDelegate.mapboxMap
        // The subscription is stored in pendingAnimation so that onDestroy can cancel it.
        mapDelegate.pendingAnimation = map.subscribeCameraChanged(listener)
        map.cameraAnimationsPlugin(CameraListenerAction(mapDelegate, 2))
        val buildingsMode = mapDelegate.styleFeature
        // Kept on the style feature so that onDestroy can cancel it and clear it to null.
        buildingsMode.mapboxCameraListener =
            buildingsMode.mapDelegate.mapboxMap.subscribeCameraChanged(ForwardingCallback(8, buildingsMode))
        if (bundle != null) {
            // Falls back to the feature's current value when the bundle has no saved mode.
            buildingsMode.isBuildings3dModeOn = bundle.getBoolean("map_3d_mode", buildingsMode.isBuildings3dModeOn)
        }
        // The plugin lookup can yield null, and then telemetry cannot be switched off and only an
        // error is logged.
        val attributionData = (getPlugin("MAPBOX_ATTRIBUTION_PLUGIN_ID") as AttributionPlugin?)?.getMapAttributionDelegate()
        val telemetry = attributionData?.telemetry()
        if (telemetry != null) {
            telemetry.disableTelemetrySession()
            telemetry.setUserTelemetryRequestState(false)
        } else {
            Log2.error("Failed to get Mapbox telemetry instance")
        }
        // A missing min or max zoom in the options passes null to the builder for that limit.
        val boundsBuilder = CameraBoundsOptions.Builder()
            .minZoom(mapOptions.minZoom?.toDouble())
            .maxZoom(mapOptions.maxZoom?.toDouble())
            .build()
        mapboxMap.setBounds(boundsBuilder)
        // The safe cast turns a missing or wrongly typed entry into null, leaving the camera from
        // the init options in place.
        val initialCameraPosition = bundle?.getSerializable("camera_position") as? CameraState
        initialCameraPosition?.let { mapboxMap.setCamera(it.toCameraOptions()) }
        val locationComponentParam = location
        (locationComponentParam.locationPuck as? LocationPuck2D)
            ?.scaleExpression = literal(0.7).toJson()
        val scaleBar = scalebar
        scaleBar.updateSettings { enabled = false }
        attribution
            .let {
                // Prefer the hosting Activity for the attribution dialog, fall back to the view context
                var activity: Activity? = null
                var currentContext: Context = context
                // Unwraps base contexts until an Activity is found, for example one step for a
                // theme wrapper around an Activity, and stops at the first context that is not a
                // wrapper.
                while (currentContext is ContextWrapper) {
                    if (currentContext is Activity) {
                        activity = currentContext
                        break
                    }
                    currentContext = currentContext.baseContext
                }
                it.setCustomAttributionDialogManager(
                    AttributionDialogManagerImpl(activity ?: context)
                )
            }
        attribution.updateSettings(SettingsUpdater(this, 0))
        logo.updateSettings(SettingsUpdater(this, 1))
        compass.updateSettings(SettingsUpdater(this, 2))
        gestures.updateSettings(SettingsUpdater(this, 3))
        val gesturesCompassSettings = gestures.getGesturesManager().moveGestureDetector
        // The detector may be absent, and then the threshold from the dimension resource is not
        // applied.
        gesturesCompassSettings?.moveThreshold = resources.getDimension(R.dimen.maps_provider_mapbox_move_gesture_threshold)
        mapboxMap.subscribeMapLoadingError(MapLoadErrorLogger())
        // Loading errors are only logged, while the loaded event is forwarded to this view.
        mapboxMap.subscribeMapLoaded(ForwardingCallback(7, this))
    }

    override fun onDestroy() {
        // Every registered feature must be a BaseAnnotationManager here, or the cast throws.
        for (feature in mapDelegate.features) {
            (feature as BaseAnnotationManager<*, *, *>)
                .apply {
                    annotationsByFlavor.clear()
                    mapboxAnnotations.clear()
                }
        }
        (mapDelegate.styleFeature)
            .apply {
                mapboxCameraListener?.cancel()
                mapboxCameraListener = null
                modeListener = null
            }
        // Detaches and unregisters before the camera subscription is cancelled, mirroring the
        // order of setup in initialize.
        AnnotationUtils.detach(mapDelegate, null)
        mapDelegate.unregister(mapDelegate.mapLifecycleFeature)
        mapDelegate.pendingAnimation?.cancel()
        mapDelegate.pendingAnimation = null
        val cameraAnimListener = CameraListenerAction(
            mapDelegate,
            0
        )
        mapDelegate.mapboxMap.cameraAnimationsPlugin(cameraAnimListener)
        // Called last so that the map is still alive while the listeners and annotations above are
        // released.
        super.onDestroy()
    }

    // Holds the pending loaded subscription so that a later setOnMapLoadedCallback can cancel it.
    var mapLoadedCancelable: Cancelable? = null

    var mapLoaded = false

    // Last reported touch state; the listener is notified only when it changes.
    var isTouching = false

    var onTouchingMapListener: MapStyleListener? = null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Moves and other actions keep the stored value, so DOWN, MOVE, UP gives exactly two
        // notifications: true, then false.
        val isTouching = when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                false
            }
            else -> isTouching
        }
        if (this.isTouching != isTouching) {
            this.isTouching = isTouching
            onTouchingMapListener?.onTouchingChanged(isTouching)
        }
        // The event always reaches the base view, so map gestures keep working whatever the touch
        // tracking does.
        return super.onTouchEvent(event)
    }

    override fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) {
        // Any earlier pending subscription is dropped first, so only the latest callback can fire;
        // passing null simply clears it.
        mapLoadedCancelable?.cancel()
        mapLoadedCancelable = null
        if (callback == null) return
        if (mapLoaded) {
            callback.onMapLoaded()
        } else {
            mapLoadedCancelable = mapboxMap.subscribeMapLoaded { callback.onMapLoaded() }
        }
    }

    // The JVM getter is renamed so that it does not clash with MapView's own getMapboxMap()
    // method.
    @get:JvmName("mapboxMapValue") val mapboxMap: MapboxMap = getMapboxMap()
}
