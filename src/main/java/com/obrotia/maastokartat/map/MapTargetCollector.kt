package com.obrotia.maastokartat.map

import camera.MapCommand
import geo.AppState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands a new subscriber of the map's commands the place another screen asked the map to show
 * ([AppState.mapTarget]), once: the request is cleared as it is sent.
 */
class MapTargetCollector(private val appState: AppState) : suspend (FlowCollector<MapCommand>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MapCommand>) {
        val target = appState.mapTarget ?: return
        appState.mapTarget = null
        collector.emit(target)
    }
}
