/*
 * Holds a track's version together with how many segments it has.
 */
package app.track

data class TrackHeader(
    val trackVersion: TrackVersion,
    val segmentCount: Int,
)
