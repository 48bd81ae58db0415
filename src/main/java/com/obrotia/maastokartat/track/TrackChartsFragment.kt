/*
 * Shows a recorded track as a map plus a line chart in a bottom sheet. onCreateView binds the
 * views, and onViewCreated resolves colors, sets up the toolbar and chart, and starts the flow
 * collectors that redraw the chart. setupMap hooks a map-loaded listener and selection binding,
 * and onMapSetupComplete waits for layout before padding the map and marking the layer ready. The
 * bottom-sheet callback hides the centre marker unless the sheet is collapsed and re-pads the map
 * while the sheet slides. Chart taps write the picked x index into the view model's saved state.
 */
package com.obrotia.maastokartat.track

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import lanmerex.LanmeRexBitmapDescriptor
import lanmerex.LanmeRexMapUi
import lanmerex.overlay.LanmeRexMarkerOptions
import lanmerex.overlay.CameraPositionUpdate
import lanmerex.Marker
import lanmerex.OnLoadedListener
import lanmerex.OnLoadedListenerList
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.gms.common.i_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.detail.TrackPreviewFragment
import com.obrotia.maps.LanmeRexCameraOptions
import concurrency.TaskGate
import extensions.animateCameraAwait
import kotlinx.coroutines.launch
import latlngselect.SelectLatLng
import mapbinding.bindSelection
import app.map6.MapLayerState
import app.track.ChartsCollectStarter
import trackcore.ChartsMapLoadedListener

class TrackChartsFragment : TrackPreviewFragment(), OnChartValueSelectedListener {

    companion object {

    }

    /**
     * Fragment-scoped view model created lazily on first access; both view-model getters below
     * return this same instance.
     */
    @get:JvmName("chartsViewModel") val mapLayerViewModel: TrackChartsViewModel by viewModels()

    override fun getViewModel(): TrackChartsViewModel = mapLayerViewModel

    override fun getMapLayerViewModel(): TrackChartsViewModel = mapLayerViewModel
    /**
     * Set in onCreate, so addLocationMarker must not run before that.
     */
    lateinit var bitmapDescriptorFactory: i_2

    lateinit var rootContainer: View
    lateinit var mapContainer: View
    lateinit var chartContainer: View
    lateinit var centeredLocationMarker: View
    lateinit var touchLayer: View
    lateinit var toolbar: Toolbar
    lateinit var bottomSheet: ConstraintLayout
    lateinit var chart: LineChart
    lateinit var distanceView: TextView
    lateinit var distanceUnitView: TextView
    lateinit var speedView: TextView
    lateinit var speedUnitView: TextView
    lateinit var altitudeView: TextView
    lateinit var altitudeUnitView: TextView
    lateinit var heartRateView: TextView
    lateinit var heartRateUnitView: TextView
    /**
     * Marker currently on the map; removed and cleared in onDestroyView so a recreated view adds a
     * fresh one.
     */
    var locationMarker: Marker? = null
    var speedDataSet: LineDataSet? = null
    var altitudeDataSet: LineDataSet? = null
    var heartRateDataSet: LineDataSet? = null
    var lineData: LineData? = null
    /**
     * Color ints stay 0 until onViewCreated resolves them from resources; the state collector
     * reads them.
     */
    var speedColor = 0
    var altitudeColor = 0
    var heartRateColor = 0
    var inactiveColor = 0
    var inactiveTextColor = 0
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    private class SheetCallback(private val fragment: TrackChartsFragment) : BottomSheetBehavior.BottomSheetCallback() {

        // The centre marker shows only when the sheet is fully collapsed; any other state fades it
        // out.
        override fun onStateChanged(v: View, s: Int) {
            fragment.setCenterMarkerVisible(s == BottomSheetBehavior.STATE_COLLAPSED)
        }

        // Called on every slide step, so the map padding follows the sheet continuously.
        override fun onSlide(v: View, o: Float) {
            fragment.updateMapPadding()
        }
    }

    /**
     * The bottom padding keeps map content above the sheet. For example, root height 2000, sheet
     * top 1400 and chart container top 200 give 2000 - 1400 - 200 = 400 px. The top padding clears
     * the toolbar. This does nothing while the map is null.
     */
    fun updateMapPadding() {
        val bottomPadding = rootContainer.height - bottomSheet.top - chartContainer.top
        map?.setPadding(0, toolbar.height, 0, bottomPadding)
    }

    /**
     * Returns at once if there is no map. Otherwise it measures the straight-line distance in
     * metres from the previous position.
     */
    suspend fun moveCameraTo(latLng: LatLng, previousLatLng: LatLng?) {
        val mapUi = map ?: return
        val distance = if (previousLatLng != null) {
            val results = FloatArray(1)
            Location.distanceBetween(latLng.latitude, latLng.longitude, previousLatLng.latitude, previousLatLng.longitude, results)
            results[0]
        } else {
            // With no previous position, infinity forces the animated path.
            Float.POSITIVE_INFINITY
        }
        // Nearby positions move at once; far ones (or unknown start) animate
        if (!(distance >= 250F)) {
            mapLayerViewModel.cameraMoving.value = false
            mapUi.googleMap.moveCamera(CameraPositionUpdate(LanmeRexCameraOptions(latLng)))
            return
        }
        mapLayerViewModel.cameraMoving.value = true
        mapUi.animateCameraAwait(CameraPositionUpdate(LanmeRexCameraOptions(latLng)), 500)
        mapLayerViewModel.cameraMoving.value = false
    }

    fun addLocationMarker(latLng: LatLng) {
        val icon = LanmeRexBitmapDescriptor(bitmapDescriptorFactory.q, 2131230975)
        val options = LanmeRexMarkerOptions(latLng, icon, zIndex = 100000F)
        locationMarker = map?.addMarker(options)
    }

    /**
     * Cancels any running fade first, so an unfinished fade-out cannot override alpha 1. Hiding
     * animates only if the marker is still partly visible, with a 50 ms fade.
     */
    fun setCenterMarkerVisible(visible: Boolean) {
        centeredLocationMarker.clearAnimation()
        centeredLocationMarker.animate().cancel()
        if (visible) {
            centeredLocationMarker.alpha = 1F
        } else if (centeredLocationMarker.alpha > 0F) {
            centeredLocationMarker.animate().alpha(0F).setDuration(50L).start()
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        bitmapDescriptorFactory = i_2(requireContext(), 2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View {

        return inflater.inflate(R.layout.fragment_track_preview_charts, container, false).apply {
            rootContainer = findViewById(R.id.trackPreviewMapInfoContainer)
            mapContainer = findViewById(R.id.previewMap)
            chartContainer = findViewById(R.id.chartContainer)
            centeredLocationMarker = findViewById(R.id.centerLocationMarker)
            touchLayer = findViewById(R.id.touchLayer)
            toolbar = findViewById(R.id.toolbar)
            bottomSheet = findViewById(R.id.overlaySheet)
            chart = findViewById(R.id.lineChart)
            distanceView = findViewById(R.id.distanceView)
            distanceUnitView = findViewById(R.id.distanceUnitView)
            speedView = findViewById(R.id.speedView)
            speedUnitView = findViewById(R.id.speedUnitView)
            altitudeView = findViewById(R.id.altitudeView)
            altitudeUnitView = findViewById(R.id.altitudeUnitView)
            heartRateView = findViewById(R.id.heartRateView)
            heartRateUnitView = findViewById(R.id.heartRateUnitView)
        }
    }

    override fun onDestroyView() {

        locationMarker?.remove()
        locationMarker = null
        // Resets the view model's speed toggle to false as the view goes away.
        mapLayerViewModel.toggleSpeedEnabled(false)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)

        //Register the listener every time the View is recreated
        whenMapReady { updateMapPadding() }

        view.context.run {
            speedColor = ContextCompat.getColor(this, R.color.trackspeed)
            altitudeColor = ContextCompat.getColor(this, R.color.trackAltitude)
            heartRateColor = ContextCompat.getColor(this, R.color.trackHeartRate)
            inactiveColor = ContextCompat.getColor(this, R.color.bleDemoItem)
            inactiveTextColor = ContextCompat.getColor(this, R.color.bleBlack)
        }

        toolbar = view.findViewById(R.id.toolbar)
        with(toolbar) {
            inflateMenu(R.menu.track_preview_menu)
            setNavigationIcon(R.drawable.ic_arrow_back)
            setNavigationOnClickListener { onBackPressed() }
            setOnMenuItemClickListener { onMenuItemClicked(it) }
        }
        // Returning false leaves the touch unconsumed, so it still reaches the views that handle
        // it.
        touchLayer.setOnTouchListener { _, _ -> false }
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        chart.setOnTouchListener { _, _ -> false }
        // Attached after the behavior is obtained from the sheet, so state and slide changes drive
        // the marker and padding.
        bottomSheetBehavior.addBottomSheetCallback(SheetCallback(this@TrackChartsFragment))
        chart.setNoDataText("")
        chart.description = Description().apply { text = "" }
        chart.isScaleYEnabled = false
        chart.isDoubleTapToZoomEnabled = false
        // Adds the default padding on the left and right, and no vertical offset, so the plot
        // fills the full height.
        chart.setViewPortOffsets(chart.resources.getDimensionPixelSize(R.dimen.padding_default).toFloat(), 0F, chart.resources.getDimensionPixelSize(R.dimen.padding_default).toFloat(), 0F)
        // All four coroutines run in the view lifecycle scope and are cancelled when the view is
        // destroyed. This one restyles the data sets on each DataSetStates emission.
        viewLifecycleOwner.lifecycleScope.launch {
            mapLayerViewModel.dataSetStates.collect(TrackChartsStateCollector(this@TrackChartsFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch { ChartsCollectStarter(this@TrackChartsFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { app.track.ChartUpdateLauncher(this@TrackChartsFragment)() }
        viewLifecycleOwner.lifecycleScope.launch { app.track.trackFlowCollector(this@TrackChartsFragment) }
    }

    override fun onNothingSelected() {
        // Re-applies the stored line position on data set index 1, so a tap on empty space does
        // not leave the chart without a highlight.
        chart.highlightValue(Highlight(mapLayerViewModel.lineState.value.value.toFloat(), 1, -1))
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        // The entry's x is truncated to an index before it is saved; for example, 12.7 is stored
        // as 12.
        mapLayerViewModel.savedStateHandle["hightlight_index"] = h.x.toInt()
        mapLayerViewModel.toggleSpeedEnabled(true)
    }

    private val viewModelSelectLatLng = SelectLatLng()
    private val taskGate = TaskGate(0)

    /**
     * Mirrors the provider's interaction and overlay flags into the view model before attaching
     * listeners.
     */
    override fun setupMap(map: LanmeRexMapUi, mapLayerState: MapLayerState) {
        super.setupMap(map, mapLayerState)
        val provider = map.googleMap
        mapLayerViewModel.enabledState.value = provider.isItemInteractionEnabled
        mapLayerViewModel.modeOverlaysShown.value = provider.isModeOverlaysShown
        val listener = ChartsMapLoadedListener(this@TrackChartsFragment)
        val registry = provider.listenerRegistry
        ((registry.listenerLists[OnLoadedListener::class] as? OnLoadedListenerList)
            ?: OnLoadedListenerList().also { registry.listenerLists[OnLoadedListener::class] = it }).apply {
            // registerListeners runs only while the list is still empty, that is, before any
            // loaded listener has been attached.
            if (listeners.isEmpty())
                provider.registerListeners(registry)
            // The contains check prevents adding an equal listener twice when setupMap runs again.
            if (!listeners.contains(listener))
                listeners += listener
        }
        bindSelection(map, viewModelSelectLatLng)
        map.setInteractive(true)
    }

    /**
     * Map padding and layer readiness both need measured view sizes.
     */
    override fun onMapSetupComplete() {

        fun setupAfterLayout() {
            updateMapPadding()
            setMapLayerReady()
        }
        // Padding depends on measured view sizes, so wait for layout first
        rootContainer.takeIf { it.isLaidOut && !it.isLayoutRequested }?.run {
            setupAfterLayout()
        } ?: run {
            // This listener stays attached, so padding is recomputed and setMapLayerReady is
            // called again on every later layout change.
            rootContainer.addOnLayoutChangeListener{ _, _, _, _, _, _, _, _, _ -> setupAfterLayout() }
        }
    }
}
