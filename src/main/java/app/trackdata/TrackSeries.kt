package app.trackdata

/** A track's points as the charts and the map line draw them (loaded or simplified). */
typealias TrackSeries = TrackData
