package app.maplayers

/** Address of one map tile: column [x], row [y] at zoom level [zoom]. */
data class LayerKey(val x: Int, val y: Int, val zoom: Int) {
    val z: Int get() = zoom
    val column: Int get() = x
    val row: Int get() = y

    /**
     * Number of the tile unique over all zoom levels (the `tile_number` column): the tiles of
     * lower zooms ((4^zoom - 1) / 3 of them) come first, then this zoom's tiles row by row.
     */
    fun key(): Long = ((1L shl (2 * zoom)) - 1) / 3 + (y.toLong() shl zoom) + x

    fun index(): Long = key()
}
