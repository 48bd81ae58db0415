package app.maplayers

import app.flow2.latLngToTileCoords
import app.maplayers.MapLayer.Companion.MAX_ZOOM_LEVEL
import com.google.android.gms.maps.model.LatLngBounds
import geo.Tile2

/**
 * Tile ranges of a geographic area, one per zoom level.
 * Automatically enforces zoom constraints (minZoom to maxZoom).
 */
class TileRegion(
    val bounds: LatLngBounds, // Geographic boundary of the tile render
    minZoom: Int, // Minimum zoom level to be rendered
    maxZoom: Int, // Maximum zoom level to be rendered
) {
    /**
     * maxZoom is raised to minZoom when lower, so a region always covers at least one zoom: inputs
     * (5, 2) give 5..5.
     */
    val minZoom: Int = minZoom.coerceIn(0,MAX_ZOOM_LEVEL)
    val maxZoom: Int = maxZoom.coerceIn(this.minZoom, MAX_ZOOM_LEVEL)

    var listener: TileRegionListener? = null

    val tileCountPerZoom = IntArray(MAX_ZOOM_LEVEL+1) { 0 }
    private val cumulativeTileCounts = IntArray(MAX_ZOOM_LEVEL+1) { 0 }
    /**
     * Entries outside minZoom..maxZoom stay null.
     */
    val zoomRanges = arrayOfNulls<Tile2>(19)

    var totalTiles = 0

    // Initialize per-zoom tile ranges and global tile indexing
    init {
        for (zoom in this.minZoom..this.maxZoom) {
            val (minTileX, minTileY) = latLngToTileCoords(zoom, bounds.southwest)
            val (maxTileX, maxTileY) = latLngToTileCoords(zoom, bounds.northeast)

            // Sorted so the range is valid whichever corner yields the larger tile coordinate.
            val normalizedMinX = minOf(minTileX, maxTileX)
            val normalizedMinY = minOf(minTileY, maxTileY)
            val normalizedMaxX = maxOf(minTileX, maxTileX)
            val normalizedMaxY = maxOf(minTileY, maxTileY)

            zoomRanges[zoom] = Tile2(
                normalizedMinX,
                normalizedMinY,
                normalizedMaxX,
                normalizedMaxY
            )

            // Both ends are inclusive: x 10..12 and y 4..5 give 3 * 2 = 6 tiles.
            val zoomTileCount = (normalizedMaxX - normalizedMinX + 1) * (normalizedMaxY - normalizedMinY + 1)
            tileCountPerZoom[zoom] = zoomTileCount
            // Holds the total for minZoom..zoom, so per-zoom counts 1 and 4 give cumulative values
            // 1 and 5.
            cumulativeTileCounts[zoom] = if (zoom > this.minZoom) cumulativeTileCounts[zoom - 1] else 0
            cumulativeTileCounts[zoom] += zoomTileCount
            totalTiles += zoomTileCount
        }
    }

    /**
     * Converts a tile's coordinates into a unique index.
     */
    fun tileIndex(z: Int, x: Int, y: Int): Int? {
        // Indices run from 0 to totalTiles - 1, with all lower zooms before this one.
        if (!containsTile(z, x, y)) return null

        val (minX, minY, maxX) = zoomRanges[z]!!
        val width = (maxX - minX + 1)
        val localX = x - minX
        val localY = y - minY

        return if (z > minZoom) {
            // Tiles from lower zooms plus a row-major offset. With one tile at zoom 0 and x 0..1,
            // y 0..1 at zoom 1, tile (1, 1, 0) gets 1 + 0 * 2 + 1 = 2.
            cumulativeTileCounts[z - 1] + (localY * width + localX)
        } else {
            (localY * width + localX)
        }
    }

    /**
     * Checks if a tile ID is within the valid range.
     */
    fun containsTileId(tileId: LayerKey): Boolean {
        return containsTile(tileId.z, tileId.x, tileId.y)
    }

    fun containsTile(z: Int, x: Int, y: Int): Boolean {
        // The zoom check guarantees the zoomRanges entry below is non-null.
        if (z > maxZoom || z < minZoom) return false
        val (minX, minY, maxX, maxY) = zoomRanges[z]!!
        return x in minX..maxX && y in minY..maxY
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TileRegion) return false
        // Compares the clamped zooms, so inputs (-3, 20) and (0, 18) give equal regions. The
        // listener is ignored.
        return bounds == other.bounds && minZoom == other.minZoom && maxZoom == other.maxZoom
    }

    override fun hashCode(): Int {
        var result = bounds.hashCode()
        result = 31 * result + minZoom
        result = 31 * result + maxZoom
        return result
    }
}
