package app.maplayers

/** Follows the tiles of a [TileRegion] (set as its `listener`, e.g. the download's tile bitmask). */
interface TileRegionListener
