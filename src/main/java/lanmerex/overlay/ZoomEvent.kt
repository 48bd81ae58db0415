package lanmerex.overlay

/** A zoom limit for a map's renderer: [kind] 0 sets the least zoom, 1 the greatest, to [zoom]. */
data class ZoomEvent(val kind: Int, val zoom: Float)
