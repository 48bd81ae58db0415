package mapstate

/** Which map gestures were on (scroll, zoom, rotate, tilt), kept while they are switched off for a while. */
data class GestureState(
    val scrollEnabled: Boolean,
    val zoomEnabled: Boolean,
    val rotateEnabled: Boolean,
    val tiltEnabled: Boolean,
)
