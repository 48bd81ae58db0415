/*
 * Hosts an interactive map view inside a Fragment and wires the shared map controllers, view
 * models and saved camera state around it, with subclasses supplying their own overlay layout.
 * onCreate reads the launch arguments and the restored follow and rotate flags. onCreateView
 * inflates the layout and Compose content. onViewCreated then creates the map from the first
 * available layer state. createMapView adds the map view invisibly, waits for the map, runs
 * onMapReady and then setupMapControllers, completes mapScope and shows the view. Camera changes
 * go through moveCamera, which records a reason in the view model first; onDestroyView clears map
 * and replaces mapScope for the next view.
 */
package app.map5

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import lanmerex.CameraOptionsUpdate
import mapstate.GestureState as CameraPositionUpdate
import lanmerex.overlay.CameraUpdate
import lanmerex.CameraUpdates
import lanmerex.MapHandle
import app.compass.AppContextHolder
import geo.AppState
import app.maps.cluster.GridConfig
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.TouchableWrapper
import com.obrotia.maastokartat.mapcomponent.measuredistance.MeasureDistanceView
import com.obrotia.maastokartat.mapcomponent.scale.ScaleView
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.UiStatePreferences
import com.obrotia.maastokartat.track.TrackRecorder
import com.obrotia.maps.LanmeRexCameraOptions
import com.obrotia.maps.LanmeRexMapOptions
import com.obrotia.maps.LanmeRexView
import dagger.hilt.android.AndroidEntryPoint
import app.destination.DestinationTracker
import geo.isValid
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Log2
import map3d.Map3dModeController
import app.mapcontrol.LayerSetup
import app.mapcontrol.TileLayerManager
import app.mapcontrol.TrackMapViewModel
import app.mapcontrol.TrackPolylineContinuation
import app.mapview.LayerAttributionViews as MapLogoBinder
import app.map6.MapLayerState
import app.map6.buildingsEnabled
import app.map6.maxZoomLevel
import app.map6.styleId
import maptarget.MapRequest
import app.map6.MapTarget
import app.map6.MapTargetLatLng
import app.map6.MapTargetLatLngBounds
import app.map6.MapTargetPlace
import app.map6.MapTargetUpdate
import maputils.angleDifference
import maputils.animateCamera
import maputils.awaitMap
import maputils.bearingOf
import maputils.pixelDistance
import app.britenia.MeasureDistanceController
import placedraft.PlaceDraft
import places.PlaceList
import app.flow.PlacesComposables
import places.PlacesViewModel
import scale.ScaleController
import userlocation.UserLocationController
import viewutils.doOnApplyWindowInsets
import com.obrotia.maastokartat.map.MapViewModel
import lanmerex.addCameraIdle
import lanmerex.addCameraIdleListener
import lanmerex.addCameraMoveListener
import lanmerex.addInit
import lanmerex.projection
import touch.TouchListener
import maps.isRotateGesturesEnabled
import maps.isScrollGesturesEnabled
import maps.isTiltGesturesEnabled
import maps.isZoomGesturesEnabled
import maps.restoreGestures

/**
 * Subclasses must provide getOverlayLayoutId and may override OnMapReadyPlaces,
 * setupMapControllers and onMapReady; overrides of the last two must keep the order in which
 * createMapView calls them.
 */
@AndroidEntryPoint
abstract class BaseMapFragment : Fragment() {
    @Inject
    protected lateinit var currentTrackController: TrackMapViewModel

    @Inject
    protected lateinit var stickyTracksController: LayerSetup

    @Inject
    protected lateinit var scaleController: ScaleController

    @Inject
    protected lateinit var mapSettings: AppPreferences

    @Inject
    protected lateinit var uiStatePrefs: UiStatePreferences

    @Inject
    protected lateinit var locationRepository: DestinationTracker

    @Inject
    protected lateinit var trackRecorder: TrackRecorder

    @Inject
    protected lateinit var markerRepository: AppState

    @Inject
    protected lateinit var appContextHolder: AppContextHolder

    /**
     * Parent of the map view; its touch listeners see every touch on the map, and the measuring
     * controller receives it too.
     */
    private lateinit var touchView: TouchableWrapper
    private lateinit var mapView: LanmeRexView
    private lateinit var mapOverlay: ViewGroup
    /**
     * Null until onMapReady runs and again after onDestroyView, so every camera helper checks it
     * and returns early when it is absent.
     */
    var map: MapHandle? = null
    private var autoTiltIn3d: Boolean = false
    /**
     * Gesture flags captured before an animated map request, restored in that request's finally
     * block.
     */
    private var savedCameraState: CameraPositionUpdate? = null

    private var placesLayer: PlacesComposables? = null
    private var userLocationController: UserLocationController? = null
    private var measureDistanceController: MeasureDistanceController? = null

    /**
     * Set only on a fresh start without saved state; onMapReady consumes it once to restore the
     * camera stored in uiStatePrefs.
     */
    private var pendingCameraRestore = false
    /**
     * Handed to the map options when the view is built, then cleared so a later map view does not
     * reuse it.
     */
    private var pendingCameraOptions: LanmeRexCameraOptions? = null

    @Inject
    protected lateinit var mapLayerController: TileLayerManager

    @Inject
    protected lateinit var map3dModeController: Map3dModeController

    @Inject
    protected lateinit var referenceTrackController: TrackPolylineContinuation

    val mapViewModel: MapViewModel by viewModels()
    /**
     * Activity scoped, so it is shared with other fragments of the same activity, unlike the
     * fragment scoped models around it.
     */
    private val trackViewModel: MapKeyViewModel by activityViewModels()
    val cameraViewModel: MapLayerViewModel by viewModels()
    private val placesViewModel: PlacesViewModel by viewModels()

    // Completed with the map once the map view is ready; replaced when the view is destroyed
    private var mapScope: CompletableDeferred<MapHandle> = CompletableDeferred()
    /**
     * Read from arguments in onCreate; decides in handleMapRequest whether the first target is
     * animated with gestures blocked or jumped to directly.
     */
    private var animateToInitialTarget: Boolean = true
    private val lazyMapLayer by lazy { cameraViewModel.layerState }
    /**
     * Kept as fields so the same listener instances are registered on each map.
     */
    private val cameraMoveListener: () -> Unit = { mapViewModel.onCameraMoveStarted() }
    /**
     * Reports the camera position when the camera goes idle, or null if the map has already been
     * cleared.
     */
    private val cameraIdleListener: () -> Unit = { mapViewModel.onCameraPositionChanged(map?.cameraPosition) }

    /**
     * Argument flags default to false when arguments are missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.animateToInitialTarget =
            this.arguments?.getBoolean("animate_to_initial_map_target", false) ?: false
        this.autoTiltIn3d = this.arguments?.getBoolean("auto_tilt_if_3d_supported", false) ?: false

        // Restoring runs in a coroutine because updateFollowLocation suspends; follow is reapplied
        // without animation so the restored view does not move visibly.
        if (savedInstanceState != null) {
            lifecycleScope.launch {
                this@BaseMapFragment.mapViewModel.autoCenterEnabled.value =
                    savedInstanceState.getBoolean("rotate_map")
                updateFollowLocation(savedInstanceState.getBoolean("follow_location"), false)
            }
        } else {
            // Only a fresh start restores the stored camera, because a recreated fragment keeps
            // its map state through the saved flags.
            this.pendingCameraRestore = true
            this.mapViewModel.setFollow(this.arguments?.getBoolean("follow_location", false) ?: false)
        }
    }

    /**
     * Builds the fixed frame, inserts the subclass overlay and sets up Compose content; the map
     * view itself is added later by createMapView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_base_map, container, false)
        this.mapOverlay = root.findViewById<ViewGroup>(R.id.map_overlay)
        val overlay = inflater.inflate(getOverlayLayoutId(), this.mapOverlay, false)
        // Index 0 places the subclass overlay before, and so beneath, the other children already
        // in map_overlay.
        this.mapOverlay.addView(overlay, 0)

        this.touchView = root.findViewById<TouchableWrapper>(R.id.map_touch_overlay)

        val composeView = root.findViewById<ComposeView>(R.id.map_image_overlay)
        // Disposes the composition with the view tree's lifecycle, so it does not outlive the
        // fragment view.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            MapComposeContent()
            OnMapReadyPlaces(Modifier)
        }
        return root
    }

    /**
     * Wires insets and touch handling, then starts map creation tied to the view lifecycle so it
     * stops if the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val topInsetOverlay = view.findViewById<View>(R.id.top_inset_overlay)
        topInsetOverlay?.let {
            mapOverlay.doOnApplyWindowInsets { insets ->
                it.updatePadding(top = insets.top)
            }
            // Returning false lets touches on the inset strip pass through to the map beneath it.
            it.setOnTouchListener({ v, _ -> false })
        }
        // Any touch on the map stops following the location
        val touchListener = TouchListener { mapViewModel.setFollow(false) }
        // The listener is added only if the list does not already hold an equal entry.
        touchView.listeners.let {
            if (it.contains(touchListener)) return@let
            it.add(touchListener)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // With no layer state there is nothing to style the map with, so no map view is
            // created.
            val mapLayerState = cameraViewModel.layerState.layers.firstOrNull() ?: return@launch
            createMapView(view.context, mapLayerState)
        }
    }

    /**
     * Clears any distance measurement, then stores the camera for the next fresh start, but only
     * when the update_app_location argument is true.
     */
    override fun onPause() {
        measureDistanceController?.resetState()
        this.map?.let {
            val isTracking = (this.arguments?.getBoolean("update_app_location", false) ?: false)
            if (isTracking) {
                val cameraState = it.cameraPosition
                val target = cameraState.target
                // Skips invalid targets and non-finite zoom so onMapReady never reads back an
                // unusable position.
                if (target.isValid() && !cameraState.zoom.isInfinite() && !cameraState.zoom.isNaN()) {
                    this.uiStatePrefs.cameraTarget = cameraState.target
                    this.uiStatePrefs.cameraZoom = cameraState.zoom
                }
            }
        }
        super.onPause()
    }

    /**
     * The follow flag is saved only after setupMapControllers has created userLocationController;
     * if it is absent, Bundle.getBoolean in onCreate yields false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (this.userLocationController != null) {
            val followActive = this.mapViewModel.followingEnabled.value
            outState.putBoolean("follow_location", followActive)
        }
        val rotateActive = this.mapViewModel.autoCenterEnabled.value
        outState.putBoolean("rotate_map", rotateActive)
    }

    override fun onStop() {
        // Turns off the map's own location layer while the fragment is not visible.
        this.map?.setMyLocationEnabled(false)
        super.onStop()
    }

    /**
     * A fresh deferred lets the next view's map complete it, since the old one may already be
     * completed with a map that is gone.
     */
    override fun onDestroyView() {
        this.map = null
        this.mapScope = CompletableDeferred()
        super.onDestroyView()
    }

    /**
     * Uses the first layer's maximum zoom, or 19 when no layer is available.
     */
    protected fun getMaxZoom(): Float = this.cameraViewModel.layerState.layers.firstOrNull()?.maxZoomLevel ?: 19f

    protected abstract fun getOverlayLayoutId(): Int

    @Composable
    protected open fun OnMapReadyPlaces(modifier: Modifier) {
    }

    @Composable
    private fun MapComposeContent() {
        PlacesSheet()
    }

    /**
     * Collects the places flow and shows the list only when it has entries; picking a place
     * selects it in the view model and dismissing clears the selection.
     */
    @Composable
    private fun PlacesSheet() {
        val places = this.placesViewModel.places.collectAsState()
        if (places.value.isNotEmpty()) {
            PlaceList(
                places.value,
                { place -> placesViewModel.select(place) },
                { placesViewModel.clearSelection() },
                null
            )
        }
    }

    /**
     * Runs right after onMapReady, when this.map is already set. The show_places argument defaults
     * to true and handle_marker_clicks defaults to false in each of its three reads. The measuring
     * and scale controllers are created only if the layout contains their views.
     */
    protected open fun setupMapControllers(map: MapHandle, rootView: View) {
        this.mapLayerController.bindMapLayer(map, cameraViewModel, viewLifecycleOwner, true)
        this.map3dModeController.bind(map, cameraViewModel, viewLifecycleOwner, this.autoTiltIn3d)

        val logoView: ImageView = rootView.findViewById(R.id.map_logo)
        val logoTextView: TextView = rootView.findViewById(R.id.map_logo_text)
        MapLogoBinder(viewLifecycleOwner, cameraViewModel, logoView, logoTextView)

        if (this.arguments?.getBoolean("show_places", true) ?: true) {
            this.placesLayer = PlacesComposables(
                rootView.context,
                placesViewModel,
                viewLifecycleOwner,
                map,
                this.arguments?.getBoolean("handle_marker_clicks", false) ?: false
            )
        }

        this.currentTrackController.bind(viewLifecycleOwner, map)

        val titleVisible = this.arguments?.getBoolean("show_reference_track_title", false) ?: false
        val clicksEnabled = this.arguments?.getBoolean("handle_marker_clicks", false) ?: false
        this.referenceTrackController.bind(viewLifecycleOwner, map, titleVisible, clicksEnabled)

        this.stickyTracksController.bind(
            viewLifecycleOwner,
            map,
            this.arguments?.getBoolean("handle_marker_clicks", false) ?: false
        )
        // Registers a lifecycle observer built from the sticky tracks controller on the view
        // lifecycle.
        viewLifecycleOwner.lifecycle.addObserver(com.obrotia.maastokartat.mapcomponent.StickyTracksControllerInitializeClosure2(stickyTracksController))

        val measureDistanceView = rootView.findViewById<MeasureDistanceView?>(R.id.measure_distance)
        if (measureDistanceView != null) {
            this.measureDistanceController = MeasureDistanceController(
                map, measureDistanceView, touchView, viewLifecycleOwner
            )
        }

        // Created unconditionally; its presence is what lets onSaveInstanceState store the follow
        // flag.
        this.userLocationController = UserLocationController(
            rootView.context, map, viewLifecycleOwner, mapViewModel
        )

        val scaleView = rootView.findViewById<ScaleView?>(R.id.scale_view)
        if (scaleView != null) {
            this.scaleController.bind(scaleView, viewLifecycleOwner, mapViewModel)
        }
    }

    /**
     * Registers camera listeners, restores the stored camera once if pending, configures
     * clustering and turns off the built-in controls. It returns early when the fragment is no
     * longer added.
     */
    protected open fun onMapReady(map: MapHandle, mapLayerState: MapLayerState) {
        if (!isAdded) return
        this.map = map

        map.addCameraMoveListener(cameraMoveListener)
        map.addCameraIdle(mapViewModel::onCameraIdle)
        map.addCameraIdleListener(cameraIdleListener)
        map.addInit { mapViewModel.onMapLoaded() }

        // Showing saved position of the camera
        if (this.pendingCameraRestore) {
            val pos = uiStatePrefs.cameraTarget
            val zoom = uiStatePrefs.cameraZoom
            // If the stored values cannot form a camera update, the error is logged and the three
            // stored camera keys are removed so later starts do not retry them.
            try {
                val camera = CameraUpdates.newLatLngZoom(pos, zoom)
                map.moveCamera(camera)
            } catch (e: Exception) {
                Log2.error(e, "Failed to move camera to $pos, zoom $zoom")
                val editor = uiStatePrefs.preferences.edit()
                editor.remove("camera_lat")
                editor.remove("camera_lng")
                editor.remove("camera_zoom")
                editor.apply()
            }
            // Cleared whether the restore succeeded or failed, so it is tried only once.
            this.pendingCameraRestore = false
        }

        // The clusterer is replaced only when its configuration differs from the wanted one,
        // avoiding a needless rebuild.
        val clusterConfig = GridConfig(3, 2, true)
        val clusterManager = map.getClusterManager()
        val current = clusterManager.getConfig()
        if (clusterConfig != current) {
            clusterManager.clusterer(clusterConfig)
        }

        // Built-in buttons and pickers are turned off, while rotate gestures stay enabled.
        val uiSettings = map.uiSettings
        uiSettings.disableZoomControls()
        uiSettings.disableCompass()
        uiSettings.disableMapToolbar()
        uiSettings.disableMyLocationButton()
        uiSettings.disableIndoorLevelPicker()
        uiSettings.setRotateGesturesEnabled(true)
    }

    /**
     * Returns without doing anything if the fragment view is already gone.
     */
    private suspend fun createMapView(context: Context, mapLayerState: MapLayerState) {
        val rootView = this.view ?: return
        val options = LanmeRexMapOptions(
            mapLayerState.mapType,
            mapLayerState.styleId,
            null,
            null,
            this.pendingCameraOptions,
            null,
            null,
            mapLayerState.buildingsEnabled
        )
        val newMapView = LanmeRexView(context, options, viewLifecycleOwner)
        newMapView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Kept invisible until the map is set up
        newMapView.alpha = 0f
        this.mapView = newMapView
        touchView.addView(newMapView)
        this.pendingCameraOptions = null
        // Suspends until the map is ready; the view lifecycle scope cancels this if the view is
        // destroyed first.
        val readyMap = this.mapView.awaitMap()
        onMapReady(readyMap, mapLayerState)
        setupMapControllers(readyMap, rootView)
        // Completes mapScope only after the controllers are bound, so anything awaiting it sees a
        // fully set up map.
        this.mapScope.complete(readyMap)
        this.mapView.alpha = 1f
    }

    /**
     * Runs inside the view model's loading wrapper; follow and rotate changes both go through it.
     */
    suspend fun updateFollowLocation(value: Boolean, animate: Boolean) {
        this.mapViewModel.runWithLoading {
            mapViewModel.applyFollowLocation(value, animate)
        }
    }

    suspend fun updateRotateMap(value: Boolean, animate: Boolean) {
        this.mapViewModel.runWithLoading {
            mapViewModel.applyRotateMap(value, animate)
        }
    }

    /**
     * Does nothing without a map. The reason is stored in the view model before the camera moves,
     * so camera listeners can tell why it moved. delayMs only applies when animating.
     */
    protected suspend fun moveCamera(
        update: CameraUpdate,
        reason: MapTarget?,
        animate: Boolean,
        duration: Int = 500,
        delayMs: Int = 0
    ) {
        val m = this.map ?: return
        this.mapViewModel.setUpdateState(reason)

        if (animate) {
            animateToPlace(update, duration, delayMs)
        } else {
            m.moveCamera(update)
        }
    }

    /**
     * Waits delayMs and then animates over duration milliseconds; a zero delay animates at once.
     */
    protected suspend fun animateToPlace(update: CameraUpdate, duration: Int, delayMs: Int) {
        val m = this.map ?: return
        delay(delayMs.toLong())
        m.animateCamera(update, duration)
    }

    /**
     * Bearing follows the heading only while rotation is active; otherwise it is left null and the
     * current bearing is kept. Nothing happens when the target and bearing already match.
     */
    protected suspend fun animateToLocation(latLng: LatLng, reason: MapTarget, duration: Int) {
        val m = this.map ?: return
        val position = m.cameraPosition
        val headingState = this.mapViewModel.headingState.value
        val bearing = if (this.mapViewModel.rotateActive.value) bearingOf(headingState.heading) else null
        if (latLng == position.target && (bearing == null || bearing == position.bearing)) return

        val distance = pixelDistance(latLng, position.target, position.zoom)
        val bearingChange = if (bearing != null) abs(angleDifference(bearing, position.bearing)) else 0f
        // Moves of 10 px or less with a turn of 5 degrees or less are applied instantly instead of
        // animated.
        val moved = distance > 10f
        val animate = moved || bearingChange > 5f
        // A pure rotation gets a shorter animation, scaled by how far it turns
        val animationDuration =
            if (moved) duration else ((bearingChange / 90f).coerceIn(0.2f, 1f) * duration).toInt()
        val options = LanmeRexCameraOptions(target = latLng, bearing = bearing)
        moveCamera(CameraOptionsUpdate(options), reason, animate, animationDuration)
    }

    /**
     * A named lat-lng target first shows a place draft, with the first icon when none is set and
     * the default color. The camera then moves to the target, animated only when
     * animateToInitialTarget is set.
     */
    protected suspend fun handleMapRequest(request: MapRequest) {
        val target = request.target
        var placeDraft: PlaceDraft? = null
        if (target is MapTargetLatLng) {
            if (target.name != null) {
                placeDraft = PlaceDraft()
                placeDraft.latLng = target.latLng
                placeDraft.name = target.name
                if (placeDraft.icon.isBlank()) {
                    placeDraft.icon = PlaceDraft.icons.first()
                }
                placeDraft.color = PlaceDraft.defaultColor
            }
        }
        if (placeDraft != null) {
            placesViewModel.showDraft(placeDraft)
        }

        val animate = this.animateToInitialTarget
        try {
            val duration: Int
            if (animate) {
                // Gestures are blocked while the camera animates to the target
                this.map?.uiSettings?.let { ui ->
                    this.savedCameraState = CameraPositionUpdate(
                        ui.isScrollGesturesEnabled,
                        ui.isZoomGesturesEnabled,
                        ui.isRotateGesturesEnabled,
                        ui.isTiltGesturesEnabled
                    )
                    ui.disableAllGestures()
                }
                val requestTarget = request.target
                // The animation is 700 ms when the target point is already on screen and 1000 ms
                // otherwise.
                duration = if (requestTarget is MapTargetLatLng &&
                    this.map?.projection?.visibleRegion?.latLngBounds?.contains(requestTarget.latLng) == true
                ) 700 else 1000
            } else {
                duration = 1000
            }
            val camUpdate = toCameraUpdate(request.target)
            moveCamera(camUpdate, MapTarget.MAP_TARGET, animate, duration, request.delayMs)
        } finally {
            // Runs in finally, so gestures come back even if the move throws or the coroutine is
            // cancelled.
            if (animate) {
                val saved = this.savedCameraState
                if (saved != null) {
                    this.map?.uiSettings?.restoreGestures(saved)
                }
            }
        }
    }

    /**
     * Place targets zoom far enough to show their marker outside its cluster, lat-lng targets use
     * their own zoom or the capped current zoom, and bounds targets fit the view with a fixed
     * padding.
     */
    protected fun toCameraUpdate(target: MapTargetUpdate): CameraUpdate {
        return when (target) {
            is MapTargetPlace -> {
                val maxZoom = getMaxZoom()
                // Capped at the maximum first, so z never exceeds maxZoom and the later coerceIn
                // range is valid.
                var z = getCurrentZoom().coerceAtMost(maxZoom)
                val marker = placesLayer?.markerFor(target.place)
                if (marker != null) {
                    val m = this.map
                    if (m != null) {
                        // Zoom in far enough to expand the cluster holding the marker
                        val clusterZoom = m.getClusterManager().expansionZoom(marker)
                        // Never zooms out: at current zoom 12 and max 19, an expansion zoom of 15
                        // gives 16, while 10 gives 11, raised back to 12.
                        z = (clusterZoom + 1f).coerceIn(z, maxZoom)
                    }
                }
                CameraUpdates.newLatLngZoom(target.place.location, z)
            }
            is MapTargetLatLng -> {
                // An explicit zoom is used as given, without capping.
                val zoom = target.zoom ?: getCurrentZoom().coerceAtMost(getMaxZoom())
                CameraUpdates.newLatLngZoom(target.latLng, zoom)
            }
            is MapTargetLatLngBounds -> {
                val p = resources.getDimensionPixelSize(R.dimen.map_bounds_padding)
                CameraUpdates.newLatLngBounds(target.bounds, p)
            }
        }
    }

    /**
     * Steps to the next whole level plus 0.1, capped at the maximum. For example, 12.4 becomes
     * 13.1 and 12.6 becomes 14.1. At the maximum the target is not greater, so no move happens.
     */
    suspend fun zoomIn2() {
        val m = this.map ?: return
        val zoom = m.cameraPosition.zoom
        if (zoom.isInfinite() || zoom.isNaN()) return

        val targetZoom = ((1 + zoom).roundToInt() + 0.1f).coerceAtMost(getMaxZoom())
        if (targetZoom > zoom) {
            moveCamera(CameraOptionsUpdate(LanmeRexCameraOptions(zoom = targetZoom)), MapTarget.ZOOM, true, 500)
        }
    }

    /**
     * Steps down to the nearest whole level plus 0.1, with a floor of 1. For example, 12.4 becomes
     * 11.1 and 12.6 becomes 12.1.
     */
    suspend fun zoomOut2() {
        val m = this.map ?: return
        val zoom = m.cameraPosition.zoom
        if (zoom.isInfinite() || zoom.isNaN()) return

        val targetZoom = ((zoom - 1).roundToInt() + 0.1f).coerceAtLeast(1f)
        moveCamera(CameraOptionsUpdate(LanmeRexCameraOptions(zoom = targetZoom)), MapTarget.ZOOM, true, 500)
    }

    /**
     * Falls back to 14.1 when there is no map or camera position, or the zoom is not finite.
     */
    protected fun getCurrentZoom(): Float {
        val m = this.map ?: return 14.1f
        val z = m.cameraPosition?.zoom ?: return 14.1f
        return if (z.isInfinite() || z.isNaN()) 14.1f else z
    }

    companion object
}
