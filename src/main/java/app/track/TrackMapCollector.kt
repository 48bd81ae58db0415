package app.track

import app.trackdata.TrackData
import app.trackdata.distance
import com.obrotia.maastokartat.track.firstPoint
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lanmerex.overlay.LanmeRexMarkerOptions

/**
 * Draws [controller]'s track (the current names of the first commit's observerRegistration / routeSelectionJob):
 * registers its observer, then for every track data it is handed applies the hooks, moves the start marker,
 * redraws the lines and follows the distance-marker tier.
 */
suspend fun CoroutineScope.trackMapCollector(controller: TrackMapController) {
    controller.pendingTrack.value = controller.track.trackData
    controller.track.observers.add(controller.trackObserver)
    launch { controller.zoomFlow.collectLatest { level -> controller.lines.forEach { it.selectLabel(level) } } }
    controller.pendingTrack.collectLatest { item ->
        showTrack(controller, item as TrackData?)
    }
}

/** Runs a track-data hook, a suspend function of one argument handed on as its Function2 form. */
private suspend fun runHook(hook: ((Any?, Any?) -> Any?)?, data: TrackData): TrackData? =
    if (hook == null) null else suspendCoroutineUninterceptedOrReturn<Any?> { cont -> hook(data, cont) } as? TrackData

private suspend fun showTrack(controller: TrackMapController, item: TrackData?) {
    var track = item
    if (track != null) {
        track = runHook(controller.onTrackStart, track) ?: track
        track = runHook(controller.onTrackEnd, track) ?: track
    }
    controller.zoomLevel.value = ((item?.distance() ?: 0.0) / 1000).toInt()
    controller.polyline?.remove()
    controller.polyline = null
    val start = track?.firstPoint()
    val label = controller.marker
    if (start != null && label != null) {
        val event = controller.track
        val icon = label.createLabel(controller.pointCount, event.symbol, event.title)
        controller.polyline = controller.map.createMarker(LanmeRexMarkerOptions(start.latLng, icon, Pair(0.5f, 1.0f)))
    }
    controller.clearLines(controller)
    if (track != null) {
        controller.addPoints(controller, track.segments)
    }
    controller.refreshMarkers(controller)
}

/** Stops drawing: cancels the collector, then takes the start marker, the lines and the current-point line off the map. */
suspend fun disposeCollector(controller: TrackMapController) {
    controller.collectJob.cancelAndJoin()
    controller.polyline?.remove()
    controller.polyline = null
    controller.clearLines(controller)
    controller.markerOverlay?.remove()
    controller.markerOverlay = null
}
