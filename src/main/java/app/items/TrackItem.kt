package app.items

/** The track list's item type: the stored track. */
typealias TrackItem = items.Track
