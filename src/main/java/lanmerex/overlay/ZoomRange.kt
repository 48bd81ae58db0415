package lanmerex.overlay

/** The zoom levels a map may show; null leaves that end open. */
data class ZoomRange(val minZoom: Float? = null, val maxZoom: Float? = null)
