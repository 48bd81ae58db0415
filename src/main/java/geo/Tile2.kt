package geo

/** An inclusive range of tile columns and rows at one zoom level. */
data class Tile2(val minX: Int, val minY: Int, val maxX: Int, val maxY: Int)
