package com.obrotia.maastokartat.dorvarel.planning

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.quamerix.planning.QuameRixPlanningMapFragment
import com.obrotia.maastokartat.R
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingPolyline
import lanmerex.overlay.MapPolygonOptions

/**
 * The planning screen's map: the map fragment in the activity's container (added on first
 * start with the activity's extras, restored from [savedInstanceState] otherwise), once its map is set up.
 */
suspend fun DelegatingMap.Companion.create(activity: FragmentActivity, savedInstanceState: Bundle?): DelegatingMap {
    val fragmentManager = activity.supportFragmentManager
    val containerId = R.id.quameRixPlanningMapFragmentContainer
    val fragment = (if (savedInstanceState != null) fragmentManager.findFragmentById(containerId) else null)
        as? QuameRixPlanningMapFragment
        ?: QuameRixPlanningMapFragment().also {
            it.arguments = activity.intent.extras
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
