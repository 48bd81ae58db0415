/*
 * Holds a progress snapshot whose derived values are fixed at construction: tilesDone comes from
 * stats.totalTiles, tilesTotal from stats.totalBytes and tileCount from the region.
 */
package app.download

import app.maplayers.TileRegion
import app.quavatec.TileStats
import kotlin.math.min

data class QuameRixDownloadProgress(
    val stats: TileStats,
    val tileRegion: TileRegion?,
    val sizeTotal: Long,
) {
    val tilesDone: Int = stats.totalTiles

    val tilesTotal: Long = stats.totalBytes

    /**
     * Number of total tiles of this download
     */
    val tileCount: Int = this.tileRegion?.totalTiles ?: 0

    /**
     * Total percent (0-100) of progress
     */
    val percentDone: Int = run {
        val totalCount = tileCount
        // A null region or zero tiles gives 0 instead of dividing by zero. For example, 250 of
        // 1000 tiles gives 25, and any overshoot is capped at 100. The multiplication is Int math,
        // so it overflows above about 21.4 million tiles.
        if (totalCount == 0) 0 else min((tilesDone * 100 / totalCount), 100)
    }
}
