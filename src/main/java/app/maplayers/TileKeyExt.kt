package app.maplayers

/** The tile set a [TileKey] describes. */
val TileKey.key: TileSetId get() = id
