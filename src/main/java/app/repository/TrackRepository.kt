package app.repository

/** The tracks' repository, under the name the track view models import. */
typealias TrackRepository = app.data.TrackRepository
