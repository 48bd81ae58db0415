package com.obrotia.maastokartat.track

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.map5.BaseMapFragment
import app.map6.MapLayerState
import app.trackdata.TrackData
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.detail.bounds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import lanmerex.MapHandle
import lanmerex.overlay.CameraBoundsUpdate
import lanmerex.overlay.LanmeRexPolylineOptions
import lanmerex.overlay.PolylineDelegate

/** The planning screen's map: the main map's base with the planned line or area drawn on it. */
class TrackPlanningMapFragment : app.map5.InjectedMapFragment() {

    /** Completed with the map once it is set up. */
    val mapReady = CompletableDeferred<MapHandle>()
    private val trackLines = ArrayList<PolylineDelegate>()

    val viewModel: MapScreenViewModel by viewModels()

    override fun getOverlayLayoutId() = R.layout.track_planning_map_fragment

    override fun onMapReady(map: MapHandle, mapLayerState: MapLayerState) {
        super.onMapReady(map, mapLayerState)
        mapReady.complete(map)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.mapPadding.collect { (left, top) -> map.setPadding(left, top, 0, 0) }
        }
    }

    /** Moves the map's own controls (location, scale, logo) clear of the screen's overlay at the top left. */
    fun padMyLocation(left: Int, top: Int) {
        view?.findViewById<View>(R.id.map_overlay)?.updatePadding(left = left, top = top)
    }

    /** Draws [data] as the planned line, in place of the one before; [zoomToTrack] moves the camera onto it. */
    suspend fun displayTrack(data: TrackData, zoomToTrack: Boolean) {
        val map = mapReady.await()
        trackLines.forEach { it.remove() }
        trackLines.clear()
        val context = context ?: return
        val color = ContextCompat.getColor(context, if (data.planningTrack) R.color.colorAccent else R.color.recorded_track_default_color)
        val width = resources.getDimension(R.dimen.track_width)
        for (segment in data.segments) {
            if (segment.points.isEmpty()) continue
            val options = LanmeRexPolylineOptions(segment.points.map { it.latLng }, color, width, if (data.planningTrack) 2F else 1F, true)
            trackLines += map.delegate.addPolyline(options)
        }
        if (zoomToTrack) {
            val bounds = data.bounds() ?: return
            map.moveCamera(CameraBoundsUpdate(bounds, resources.getDimensionPixelSize(R.dimen.track_preview_padding)))
        }
    }
}

/** The planning map's padding (left, top) that keeps the map's centre clear of the screen's overlay. */
class MapScreenViewModel : ViewModel() {
    val mapPadding = MutableStateFlow(0 to 0)

    fun padMap(left: Int, top: Int) {
        mapPadding.value = left to top
    }
}
