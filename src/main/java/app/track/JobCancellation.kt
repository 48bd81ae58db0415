package app.track

import kotlinx.coroutines.cancelAndJoin

/**
 * Cancels and awaits the collector job, then removes the start marker, clears the lines and
 * removes the marker overlay.
 */
suspend fun jobCancellation(owner: TrackSession) {
    val it = owner
    val job = it.collectJob
    if (job != null) {
        // Waiting for the job to finish first means it cannot draw lines after they are cleared
        // below.
        job.cancelAndJoin()
    }
    // Cleared even when no job existed, so a second call has nothing to cancel.
    it.collectJob = null
    val polylineOverlay = it.polyline
    if (polylineOverlay != null) {
        polylineOverlay.remove()
        it.polyline = null
    }
    it.clearLines()
    val markerOverlay = it.markerOverlay
    if (markerOverlay != null) {
        markerOverlay.remove()
        it.markerOverlay = null
    }
}
