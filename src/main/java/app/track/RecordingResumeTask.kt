/*
 * Resumes a started recording after an interruption, judged by how old its last point is.
 */
package app.track

import com.obrotia.maastokartat.track.TrackRecorder
import java.util.concurrent.TimeUnit

internal suspend fun TrackRecorder.resumeInterruptedRecording() {
    if (!uiStatePrefs.trackRecordingStarted) return
    // Let a running job finish before the last point is read
    collectorJob?.join()

    val lastPoint = event.trackData?.lastPoint() ?: return
    val duration = System.currentTimeMillis() - lastPoint.timestamp

    // Gaps over 30 s mark an interruption, and gaps under 10 min also resume, so 5 min does both
    // and 20 min only marks.
    if (duration > TimeUnit.SECONDS.toMillis(30)) {
        uiStatePrefs.trackRecordingInterrupted = true
    }

    if (duration < TimeUnit.MINUTES.toMillis(10)) {
        timber.log.Timber.d("Track recording was interrupted, resuming...")
        launchSave()
    }
}
