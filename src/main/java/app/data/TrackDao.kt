package app.data

/** The places' repository, under the name the place screens' view models use for it. */
typealias TrackDao = PlaceRepository
