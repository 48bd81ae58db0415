/*
 * Starts recording only when not already tracking: it creates track data if absent, opens the
 * saver file, reloads the track, launches the update loop and notifies callbacks.
 */
package app.track

import app.trackdata.TrackData
import com.obrotia.maastokartat.track.TrackCollector
import kotlinx.coroutines.launch

internal suspend fun TrackCollector.startRecording() {
    if (isTracking) return
    isTracking = true
    pendingActions.clear()
    startTime = System.currentTimeMillis()

    val trackData = locationSource.trackData ?: TrackData().also {
        locationSource.trackData = it
    }
    realtimeSaver.openFile(trackData)

    loadTrack()
    // Cancelling the previous job keeps a single update loop running.
    lastPoint?.cancel()
    lastPoint = scope.launch {
        runUpdateLoop()
    }
    onPrepare()
    callbacks.forEach {
        it.start()
    }
}
