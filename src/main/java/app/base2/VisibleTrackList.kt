package app.base2

import app.listing.TrackModule

/** The visible tracks in the chosen sort order (the use case's result). */
internal operator fun TrackModule.invoke() = sortedTracksAlt
