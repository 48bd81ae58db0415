/*
 * Stops recording, finishes and flushes the track, resets the start time and saved flag, then
 * closes everything, in that order.
 */
package app.track

import com.obrotia.maastokartat.track.TrackCollector

private class TrackShutdownSuspend(
    private val tracker: TrackCollector,
) {
    suspend fun run() {
        tracker.stopRecording()
        tracker.recordingTrack.finish()
        tracker.trackFile.flush()
        tracker.startTime = 0
        tracker.isDataSaved = false
        tracker.closeAll()
    }
}
