/*
 * Stops recording only while tracking: it saves the last point, closes the file and cancels the
 * update loop, then resets, saves and notifies callbacks.
 */
package app.track

import com.obrotia.maastokartat.track.TrackCollector

internal suspend fun TrackCollector.stopRecording() {
    if (!isTracking) return
    isTracking = false

    saveLastKnownPoint()
    realtimeSaver.closeFile()
    lastPoint?.cancel()
    lastPoint = null

    onReset()
    closeAll()
    onSave()
    callbacks.forEach {
        it.reset()
    }
}
