/*
 * While tracking, saves the last point, clears pending actions and restarts the clock, then
 * reloads the track.
 */
package app.track

import com.obrotia.maastokartat.track.TrackCollector

internal suspend fun TrackCollector.flushBuffer() {
    if (!isTracking) return
    saveLastKnownPoint()
    pendingActions.clear()
    startTime = System.currentTimeMillis()

    loadTrack()
}
