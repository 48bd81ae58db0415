package com.obrotia.maastokartat.remotes

import android.location.Location
import app.common.ExclusiveRunner
import app.positions.RemoteUserTrackRecorder

/** The recorder members [RemoteLocationSharer] uses on a contact's route recorder (a TrackCollector). */
internal val RemoteUserTrackRecorder.coroutineScope: ExclusiveRunner
    get() = exclusiveRunner

internal val RemoteUserTrackRecorder.isRecording: Boolean
    get() = isTracking

/** Adds the contact's [location] to the route (no heart rate from a contact). */
internal suspend fun RemoteUserTrackRecorder.addLocation(location: Location) = addLocation(location, 0)

internal suspend fun RemoteUserTrackRecorder.startRecording() = startTracking()

/** Drops the recorded route: its file and the track in memory. */
internal suspend fun RemoteUserTrackRecorder.clearTrack() {
    realtimeSaver.stop()
    locationSource.trackData = null
}
