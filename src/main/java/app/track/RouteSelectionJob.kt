package app.track

import app.mapoverlay.MarkerSpec
import app.trackdata.TrackData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Applies a newly chosen track: publishes its summary and distance, replaces the start marker,
 * redraws the lines and launches the collectors for the track in [scope].
 * The optional [TrackSession.onTrackStart] hook may replace the track data; without a result the
 * chosen track is used.
 */
suspend fun routeSelectionJob(owner: TrackSession, scope: CoroutineScope, item: TrackData?) {
    var track: TrackData? = item
    // The hook runs only for a non-null item; a null result from it falls back to item.
    if (item != null) {
        val hook = owner.onTrackStart
        val result = if (hook == null) null else hook.invoke(item)
        track = result as TrackData?
    }
    if (track == null) {
        track = item
    }
    // Summary and distance come from item, not from the track the hook returned.
    owner.selectedPoint.tryEmit(item?.summary())
    val meters = item?.distance() ?: 0.0
    // Integer truncation: 2,750 m gives 2, and a null item gives 0.
    val km = (meters / 1000).toInt()
    owner.zoomLevel.value = km
    // The old start marker is removed first so that at most one exists.
    val oldLine = owner.polyline
    if (oldLine != null) {
        oldLine.remove()
        owner.polyline = null
    }
    if (track != null) {
        val point = track.startPoint()
        if (point != null) {
            val marker = owner.marker
            // With no marker set, no start marker is added.
            if (marker != null) {
                // (0.5, 1.0) puts the icon's anchor at the middle of its bottom edge.
                val anchor = Pair(0.5f, 1.0f)
                val st = owner.track
                val trackPointCount = st.pointCountText
                // The emoji is shown only while recording.
                val emoji = if (owner.isRecording) st.emoji else ""
                val statusBitmap = marker.createIcon(owner.pointCount, trackPointCount, emoji)
                val poly = MarkerSpec(point.position, statusBitmap, anchor)
                owner.polyline = owner.map.addMarker(poly)
            }
        }
    }
    owner.clearLines()
    val points = track?.segments
    if (points != null) {
        owner.addPoints(points)
    }
    owner.refreshMarkers()
    // These run in scope rather than in this call, so they keep running after it returns.
    scope.launch(block = RouteStateCollector(owner, item))
    scope.launch(block = RangeCollector(owner, item))
    scope.launch { flowCollectJob(owner) }
}
