package app.quavatec

/** Columns of the `tiles` table of a saved area's tile storage (one row per tile, keyed by tile number). */
object TileTable {
    val columns = arrayOf(
        "tile_number INTEGER PRIMARY KEY",
        "zoom_level INTEGER NOT NULL",
        "tile_column INTEGER NOT NULL",
        "tile_row INTEGER NOT NULL",
        "tile_data BLOB",
    )
}
