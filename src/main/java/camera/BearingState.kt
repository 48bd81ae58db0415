package camera

/** A heading for the map's camera and where it comes from: 1 the direction of movement, 2 the compass, 3 none. */
data class BearingState(val bearing: Float, val source: Int)
