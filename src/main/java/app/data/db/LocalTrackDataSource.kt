package app.data.db

/** The tracks' local data source over the `track` table. */
typealias LocalTrackDataSource = TrackRepository
