package app.track

import app.events.PointAddedEvent

interface TrackView {
    /** Told when points or kilometre markers leave a segment. */
    interface TPointListener {
        fun onPointRemoved(count: Int)
        fun onPointRangeRemoved(removed: List<PointAddedEvent>)
    }
}
