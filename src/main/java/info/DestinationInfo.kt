package info

import app.destination.DestinationWithData

/** The followed destination with its distance (m) and bearing (degrees) from the current position; NaN while either is unknown. */
data class DestinationInfo(
    val destination: DestinationWithData? = null,
    val distance: Float = Float.NaN,
    val bearing: Float = Float.NaN,
)
