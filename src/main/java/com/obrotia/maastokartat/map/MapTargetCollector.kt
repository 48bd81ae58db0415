package com.obrotia.maastokartat.map

import app.map6.MapTargetLatLng
import camera.MapCommand
import com.google.android.gms.maps.model.LatLng
import geo.AppState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands a new subscriber of the map's commands the place another screen asked the map to show
 * ([AppState.mapTarget]) and the place a `geo:` intent named ([AppState.initialTarget]), once: each request is
 * cleared as it is sent.
 */
class MapTargetCollector(private val appState: AppState) : suspend (FlowCollector<MapCommand>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MapCommand>) {
        appState.initialTarget?.let { initial ->
            // The place of a geo: intent (MainFragment), offered as a new place under its label
            appState.initialTarget = null
            collector.emit(MapTargetLatLng(LatLng(initial.latitude, initial.longitude), initial.label.ifEmpty { null }))
        }
        val target = appState.mapTarget ?: return
        appState.mapTarget = null
        collector.emit(target)
    }
}
