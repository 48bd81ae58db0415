package app.maplayers

/**
 * The tiles of a download's [region] that are stored already: one bit per tile, numbered as
 * [TileRegion.tileIndex] numbers them, tile i at bit i % 8 of byte i / 8.
 */
class TileBitmask : TileRegionListener {
    var region: TileRegion? = null
    var bits: ByteArray? = null
}
