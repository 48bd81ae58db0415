package app.main

import com.obrotia.maastokartat.track.TrackCollector

/** Whether the recorder is recording a track now. */
val TrackCollector.isRecording: Boolean
    get() = isTracking
