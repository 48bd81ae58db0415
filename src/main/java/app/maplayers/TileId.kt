package app.maplayers

/** The tile sources' name for a tile address (built as `TileId(x, y, zoom)`, read as x, y, z). */
typealias TileId = LayerKey
