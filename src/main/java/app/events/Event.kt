package app.events

import app.gpx.GpxItem
import app.trackdata.TrackData

/** A saved track or route (table `track`, also named `items.Track`); its points are in `<externalId>.trk`. */
class Event : GpxItem() {
    companion object {
        /** The track symbols offered on the edit and import screens (drawables `symbol_<name>`). */
        @JvmField
        val ICONS = arrayOf("hike", "run", "bike", "ski", "paddle", "car")

        /** The colour of a new track. */
        @JvmStatic
        fun defaultColor(): Int = colors[2]

        val DEFAULT_SYMBOL: String get() = ICONS[0]
        val DEFAULT_COLOR: Int get() = defaultColor()
    }

    var duration: Long = 0
    var pauseDuration: Long = 0
    var length: Float = 0f
    var sticky: Boolean = false
    var type: Int = 0
    var area: Double = 0.0

    /** The track's points when loaded or recorded, else null. */
    var trackData: TrackData? = null

    /** While recording: the latest location the filter did not take, saved when the recording stops. */
    var value: app.track.TrackPoint? = null

    /** While recording: the belt's latest heart rate (bpm), 0 without a belt. */
    var heartRate: Int = 0

    /** The maps drawing this track ([notifyTrackUpdated] tells them of changes). */
    val observers: MutableSet<TrackChangeListener> = java.util.concurrent.CopyOnWriteArraySet()

    /** Whether the track ends where it starts (a closed ring). */
    fun isClosed(): Boolean {
        val segments = trackData?.segments ?: return false
        val first = segments.firstOrNull { it.points.isNotEmpty() }?.points?.first() ?: return false
        val last = segments.lastOrNull { it.points.isNotEmpty() }?.points?.last() ?: return false
        return first !== last && first.latLng == last.latLng
    }
}
