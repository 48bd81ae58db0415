package app.detail

import app.listing.TrackModule

/** The visible tracks in the list's sort order, as the detail pager pages through them. */
val TrackModule.sortedListFlow: Lazy<Any?> get() = lazyOf(sortedTracksAlt)
