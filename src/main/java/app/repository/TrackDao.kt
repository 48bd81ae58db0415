package app.repository

/** The places' repository, under the name the place pager's view model uses for it. */
typealias TrackDao = app.data.PlaceRepository
