package app.mapcontrol

import app.trackdata.TrackData
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.LanmeRexPolylineOptions
import lanmerex.overlay.PolylineDelegate

/** A track drawn on a map, one line per segment of its points. */
class TrackLines(private val map: DelegatingMap, private val color: Int, private val width: Float, private val zIndex: Float) {
    private val lines = ArrayList<PolylineDelegate>()

    fun show(data: TrackData?) {
        remove()
        data ?: return
        for (segment in data.segments) {
            val points = segment.points.map { it.latLng }
            if (points.size < 2) continue
            lines += map.delegate.addPolyline(LanmeRexPolylineOptions(points, color, width, zIndex, true))
        }
    }

    fun remove() {
        lines.forEach { it.remove() }
        lines.clear()
    }
}
