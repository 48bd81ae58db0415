package app.trackdata

/**
 * A tier of distance markers on a track line: from tracks of [threshold] metres on, a marker every
 * [interval] kilometres, shown from map zoom [minZoom] on.
 */
data class ZoomLevel(val threshold: Float, val interval: Int, val minZoom: Int)
