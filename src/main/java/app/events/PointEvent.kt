package app.events

import app.track.TrackPoint
import com.google.android.gms.maps.model.LatLng

/** A change to a track segment's points, emitted by TrackSegment.pointFlowSource. */
sealed class PointEvent {
    /** The segment's last point was removed. */
    object PointRemovedEvent : PointEvent()
}

/** [point] was appended to the segment. */
class PointAppendedEvent(@JvmField val point: TrackPoint) : PointEvent()

/** Kilometre markers were added. */
class PointsAddedEvent(@JvmField val points: List<PointAddedEvent>) : PointEvent()

/** Kilometre markers were removed. */
class PointsRemovedEvent(@JvmField val points: List<PointAddedEvent>) : PointEvent()

/** A kilometre marker: [distance] whole kilometres from the track start, at [latLng]. */
data class PointAddedEvent(val distance: Int, val latLng: LatLng)
