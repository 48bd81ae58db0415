package app.positions

import app.events.Event
import app.track.TrackPoint
import app.track.latestPoint
import app.trackdata.TrackData

/** The contact's recorded route, as [RemoteUserTrackRecorder] reads it from its recorder's state. */
internal val Event.track: TrackData?
    get() = trackData

internal fun TrackData.lastPoint(): TrackPoint? = latestPoint()
