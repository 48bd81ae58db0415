package app.events

/** Sets the track's length (m) and moving time (ms) from its points, as they are saved with the track's row. */
fun Event.markUpdated() {
    val segments = trackData?.segments ?: return
    length = segments.sumOf { it.totalDistance.toDouble() }.toFloat()
    duration = segments.sumOf { it.duration }
}
