package app.maplayers

/** The name the tile downloader gives a failed fetch. */
typealias FetchFailure = TileFailure
