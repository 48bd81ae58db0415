package maps.tiles

/** Row numbering of a tile server: XYZ counts rows from the north, TMS from the south. */
enum class TileScheme {
    XYZ,
    TMS,
}
