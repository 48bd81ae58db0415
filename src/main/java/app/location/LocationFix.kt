package app.location

import app.destination.DestinationWithData

/**
 * Where the current destination lies from the current location: its data, the distance in metres
 * and the bearing in degrees, NaN while either position is unknown (see ProductSuspendFunction,
 * which computes it, and MainStateGetter, which reads it).
 */
data class LocationFix(
    @JvmField val destinationData: DestinationWithData? = null,
    @JvmField val distance: Float = Float.NaN,
    @JvmField val bearing: Float = Float.NaN,
)
