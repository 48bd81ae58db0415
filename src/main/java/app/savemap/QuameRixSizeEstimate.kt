package app.savemap

/** The estimated size in bytes of a saved area's tiles down to [maxZoomLevel]. */
data class QuameRixSizeEstimate(val maxZoomLevel: Int, val estimatedSize: Long)
