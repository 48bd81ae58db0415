package app.track

internal data class TrackHeader(
    val trackVersion: TrackVersion,
    val segmentCount: Int,
)
