package app.tiles

import app.maplayers.TileRegion

/** A tile storage is opened over the tile region of its saved area, whose tiles it counts. */
typealias StorageListener = TileRegion
