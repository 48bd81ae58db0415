package com.obrotia.maastokartat.dorvarel.planning

import android.os.Bundle
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import androidx.fragment.app.FragmentActivity
import app.quamerix.planning.QuameRixPlanningMapFragment
import com.obrotia.maastokartat.R
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingPolyline
import lanmerex.overlay.MapPolygonOptions

/**
 * The planning screen's map: the map fragment in the activity's container (added on first start with
 * the area's layer ids, as the first commit's setupMap hands them: the base layer before an overlay;
 * restored from [savedInstanceState] otherwise), once its map is set up.
 */
suspend fun DelegatingMap.Companion.create(activity: FragmentActivity, savedInstanceState: Bundle?): DelegatingMap {
    val fragmentManager = activity.supportFragmentManager
    val containerId = R.id.quameRixPlanningMapFragmentContainer
    val fragment = (if (savedInstanceState != null) fragmentManager.findFragmentById(containerId) else null)
        as? QuameRixPlanningMapFragment
        ?: QuameRixPlanningMapFragment().also {
            val layerIds = (activity as QuameRixPlanningActivity).viewModel.tileLayerIds.filterNotNull().first()
            it.arguments = bundleOf(QuameRixPlanningMapFragment.KEY_MAP_LAYER_ID to layerIds.toTypedArray())
            fragmentManager.beginTransaction().replace(containerId, it).commitNow()
        }
    return fragment.mapReady.await()
}

/** The shapes drawn on a map. */
class MapShapes(private val map: DelegatingMap) {
    /** Draws the polygon (a closed outline with fill) of [options]. */
    fun createPolyline(options: MapPolygonOptions): DelegatingPolyline? = map.addPolygon(options)
}

val DelegatingMap.shapes: MapShapes get() = MapShapes(this)
