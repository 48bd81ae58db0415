/*
 * Hosts a map view inside a detail screen and manages its lifecycle. onViewCreated starts a loader
 * in the view's coroutine scope; addMapView builds a LanmeRexView from the layer state and any
 * pending camera options, waits for the map, then runs setupMap and onMapSetupComplete. The
 * mapReady and mapLayerReady flows let other code wait for readiness, and onDestroyView resets
 * both together with the map references and the marker. Subclasses supply the item binding, the
 * camera update, marker removal and the view model that holds the gesture, prefetch and 3D flags.
 */
package com.obrotia.maastokartat.item.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.R
import com.obrotia.maps.LanmeRexCameraOptions
import com.obrotia.maps.LanmeRexMapOptions
import com.obrotia.maps.LanmeRexView
import coords.isValidLatLng
import app.detail.DeferredVisibilityRunnable
import app.detail.DetailMapClickListener
import app.detail.LayoutChangeListener
import app.detail.MapStateViewModel
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import map3d.Map3dModeController
import app.mapcontrol.TileLayerManager
import app.map5.MapLayerViewModel
import app.map6.MapLayerState
import app.gpx.GpxItem
import lanmerex.overlay.DelegatingMap
import app.track.ActionFilter
import maputils.awaitMap as awaitMapReady
import maputils.pixelDistance
import app.map6.styleId
import lanmerex.addCallback
import lanmerex.addListenerFor
import lanmerex.getUiSettings

/**
 * T is the item type that subclasses receive in bindItem.
 */
abstract class BaseMapFragment<T : GpxItem> : Fragment() {
    @Inject
    internal lateinit var mapLayerController: TileLayerManager

    @Inject
    lateinit var map3dModeController: Map3dModeController

    /**
     * Set in setupMap and cleared in onDestroyView, so it is null outside a live, set-up view;
     * isFarFromCamera treats null as not far.
     */
    var map: DelegatingMap? = null
    /**
     * Assigned in addMapView before the map is awaited, so updateMapVisibility can reach the view
     * while setupMap has not yet run.
     */
    var mapView: LanmeRexView? = null

    private val viewModel: MapLayerViewModel by viewModels()
    /**
     * Becomes true through setMapLayerReady, which the default onMapSetupComplete calls, and goes
     * back to false when the view is destroyed.
     */
    val mapLayerReady = MutableStateFlow(false)
    /**
     * whenMapReady waits on this flow; onDestroyView sets it back to false.
     */
    val mapReady = MutableStateFlow(false)

    /**
     * Pending camera for the next map view: addMapView reads it into the map options and then
     * clears it, so it is applied only once.
     */
    var cameraOptions: LanmeRexCameraOptions? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_item_detail, container, false)
    }

    override fun onDestroyView() {
        // The marker is removed while map is still set; the flags and references are then cleared
        // so a recreated view starts out not ready.
        removeMarker()
        mapLayerReady.value = false
        map = null
        mapView = null
        mapReady.value = false
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // The loader receives the view's scope, so its work is cancelled when the view is
            // destroyed.
            app.detail.ItemDetailLoader(this@BaseMapFragment, view).load(this)
        }
    }

    fun updateMapVisibility(hasMarker: Boolean) {
        val mapView = mapView
        if (mapView != null) {
            // With a finished layout, the visibility update is posted to the view's queue;
            // otherwise it waits for the next layout change, so it runs once sizes are known.
            if (mapView.isLaidOut() && !mapView.isLayoutRequested) {
                mapView.post(DeferredVisibilityRunnable(this, hasMarker))
            } else {
                mapView.addOnLayoutChangeListener(LayoutChangeListener(this, hasMarker))
            }
        }
    }

    /**
     * Runs block at once when mapReady is true; otherwise it suspends in the fragment's
     * lifecycleScope, not the view's, until the flow turns true, and then runs it.
     */
    protected fun whenMapReady(block: () -> Unit) {
        if (mapReady.value) {
            block()
        } else {
            lifecycleScope.launch {
                mapReady.first { it }
                block()
            }
        }
    }

    protected open fun setupMap(
        map: DelegatingMap,
        mapLayerState: MapLayerState
    ) {
        // A detached fragment keeps no map and wires no listeners.
        if (!isAdded)
            return
        this.map = map

        map.addCallback(ActionFilter(this))
        map.addListenerFor(DetailMapClickListener(this))

        // Configure the map's UI controls
        val uiSettings = map.delegate.getUiSettings()
        // When gestures are on, only scroll and zoom are switched on explicitly; other gestures
        // keep their current setting.
        if (!getMapLayerViewModel().mapGesturesEnabled) {
            uiSettings.disableAllGestures()
        } else {
            uiSettings.setScrollGesturesEnabled(true)
            uiSettings.setZoomGesturesEnabled(true)
        }
        uiSettings.disableZoomControls()
        uiSettings.disableCompass()
        uiSettings.disableMapToolbar()
        uiSettings.disableMyLocationButton()
        uiSettings.disableIndoorLevelPicker()

        // Layer binding uses the view lifecycle, so it stops with the view; 3D binding happens
        // only when the state view model reports support.
        mapLayerController.bindMapLayer(map, viewModel, viewLifecycleOwner, getMapLayerViewModel().prefetchTiles)
        if (getMapLayerViewModel().supports3d) {
            map3dModeController.bind(map, viewModel, viewLifecycleOwner, getMapLayerViewModel().autoTiltIf3d)
        }
    }

    /** Hook called after setupMap completes. Subclasses can override. */
    protected open fun onMapSetupComplete() {
        setMapLayerReady()
    }

    protected fun setMapLayerReady() {
        mapLayerReady.value = true
    }

    abstract fun getMapLayerViewModel(): MapStateViewModel
    abstract fun bindItem(item: T)
    abstract fun updateCamera(animate: Boolean)
    abstract fun removeMarker()

    suspend fun addMapView(
        context: Context,
        mapLayerState: MapLayerState
    ) {
        // Returns without building a map when there is no view or no container.
        val containerView = view?.findViewById<ViewGroup>(R.id.container_map_layout) ?: return
        // Create and attach LanmeRex view
        val mapOpts = LanmeRexMapOptions(
            mapType = mapLayerState.mapType,
            styleId = mapLayerState.styleId,
            camera = cameraOptions,
            touch = mapLayerState.supports3D && (
                    cameraOptions?.tilt ?: 0f
                    ) >= 5f
        )
        val mapView = LanmeRexView(context, mapOpts, viewLifecycleOwner, mapLayerState.mapsProvider)
        mapView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Stored before attaching and before the suspend point, so the view can be reached while
        // the map loads.
        this.mapView = mapView
        containerView.addView(mapView)
        // Cleared once used, so a later map view does not reuse the same starting camera.
        cameraOptions = null
        // Suspends until the map object is ready; if setupMap returns early because the fragment
        // is detached, onMapSetupComplete still runs.
        setupMap(mapView.awaitMapReady(), mapLayerState)
        onMapSetupComplete()
    }

    companion object

    /**
     * Returns true if [newLatLng] is at least five times the larger scaled viewport dimension
     * away from the camera target.
     */
    protected fun isFarFromCamera(newLatLng: LatLng): Boolean {
        // A missing map, an invalid target or a non-finite zoom all count as not far.
        val map = this.map ?: return false
        val camera = map.delegate.getCameraPosition()
        val cameraTarget = camera.target
        if (!isValidLatLng(cameraTarget)) return false
        val zoom = camera.zoom
        if (zoom.isInfinite() || zoom.isNaN()) return false
        val viewportSize = map.delegate.getViewportSize()
        val zoomFactor = map.projectionLazy.value
        // Example: a 1080x1920 viewport with factor 1 gives 1920, so the target must be at least
        // 9600 pixels away at the current zoom.
        val visibleDiag = max(viewportSize.width * zoomFactor, viewportSize.height * zoomFactor)
        return pixelDistance(camera.target, newLatLng, zoom) >= visibleDiag * 5
    }
}
