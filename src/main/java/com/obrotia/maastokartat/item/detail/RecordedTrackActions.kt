package com.obrotia.maastokartat.item.detail

import android.content.Intent
import app.events.notifyTrackUpdated
import app.track.stopRecording
import com.obrotia.maastokartat.track.TrackCollector
import com.obrotia.maastokartat.track.TrackRecorder
import com.obrotia.maastokartat.item.edit.TrackEditActivity
import com.obrotia.maastokartat.item.edit.TrackEditParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// What the recorded track's screens ask of the recorder: save the recording (the recorded track detail's
// save action, the map's stop button) or throw it away (its delete action).

/**
 * The user chose to save the recorded track: the recording stops and the track edit screen opens on it
 * ([TrackEditParams.RecordedTrack]), where its name and group are given and it is saved with its points file.
 */
fun TrackRecorder.setAboutToBeSaved() {
    scope.launch {
        stopTracking()
        withContext(Dispatchers.Main) {
            context.startActivity(
                TrackEditActivity.createIntent(context, TrackEditParams.RecordedTrack).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
        }
    }
}

/** Stops the recording and throws its track away: its points and the recording file (current.trk) go. */
suspend fun TrackCollector.deleteTrack() {
    exclusiveRunner.runExclusive {
        stopRecording()
        realtimeSaver.stop()
        locationSource.trackData = null
        startTime = 0L
        lastTime = 0L
        isDataSaved = false
    }
    closeAll()
    locationSource.notifyTrackUpdated()
}
