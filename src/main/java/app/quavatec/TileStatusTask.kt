/*
 * Runs one of two jobs on a tile database as a Callable. Kind 0 reads the tiles table in pages of
 * 10000 rows. It marks each tile's bit in the region's availability bitmap and adds up counts and
 * byte sizes per zoom, then returns the totals, or throws CancellationException if the owner began
 * closing. Any other kind deletes rows whose zoom lies outside the region's range. It then returns
 * the owner's snapshot stats with those zooms subtracted.
 */
package app.quavatec

import android.database.sqlite.SQLiteDatabase
import app.maplayers.TileRegion
import app.track.readableElapsed
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException

internal class TileStatusTask(
    private val owner: SqliteQuavaTec,
    private val database: SQLiteDatabase,
    private val tileMatrix: TileRegion,
    private val kind: Int
) : Callable<Any> {

    override fun call(): Any = when(kind) {
        0 -> {
            timber.log.Timber.d("Refreshing tile statuses...")
            val startedAt = System.currentTimeMillis()

            // Starting at 10000 enters the loop, and a page shorter than 10000 ends it. Example:
            // 25000 rows are read as pages of 10000, 10000 and 5000.
            var tilesFound = 10000
            var stats = TileStats()
            while (tilesFound == 10000 && !owner.isClosing) {
                // The offset is the number of rows counted so far, and ORDER BY tile_number keeps
                // the pages in a fixed order, so no row is read twice.
                val cursor = database.rawQuery(
                    "SELECT tile_number, zoom_level, tile_column, tile_row, length(tile_data) FROM tiles ORDER BY tile_number LIMIT 10000 OFFSET ?",
                    arrayOf(stats.totalTiles.toString())
                )
                tilesFound = cursor.count
                while (cursor.moveToNext()) {
                    val level = cursor.getInt(1)
                    val column = cursor.getInt(2)
                    val row = cursor.getInt(3)
                    val size = cursor.getLong(4)

                    // A tile's index is its bit: index 19 sets bit 19 % 8 = 3 of byte 19 / 8 = 2,
                    // which is mask 8.
                    tileMatrix.availability?.let { (availability, region) ->
                        region.tileIndex(level, column, row)?.toInt()?.let { bit ->
                            availability[bit / 8] =
                                (availability[bit / 8].toInt() or (1 shl bit % 8)).toByte()
                        }
                    }
                    stats.totalBytes += size
                    stats.zoomByteSizes[level] += size
                    stats.totalTiles++
                    stats.zoomTileCounts[level]++
                }
                cursor.close()
            }

            timber.log.Timber.d(
                "Refreshed tile statuses in %s",
                (System.currentTimeMillis() - startedAt).readableElapsed()
            )
            // Closing also ends the loop early, so partial totals are never returned.
            if (!owner.isClosing) stats else throw CancellationException()
        }
        else -> {
            val totals = owner.snapshotStats()
            var obsolete = TileStats()
            timber.log.Timber.d("Deleting obsolete tiles...")
            val startedAt = System.currentTimeMillis()
            val deleted = database.delete(
                "tiles",
                "zoom_level < ? OR zoom_level > ?",
                arrayOf(
                    tileMatrix.minZoom.toString(),
                    tileMatrix.maxZoom.toString()
                )
            )
            timber.log.Timber.d(
                "Deleted %d tiles in %s",
                deleted,
                (System.currentTimeMillis() - startedAt).readableElapsed()
            )
            // Collects the counts and sizes only for zooms below minZoom or above maxZoom; the
            // arrays are indexed by zoom.
            for (i in totals.zoomTileCounts.indices) {
                if (i < tileMatrix.minZoom || i > tileMatrix.maxZoom) {
                    obsolete.totalTiles += totals.zoomTileCounts[i]
                    obsolete.totalBytes += totals.zoomByteSizes[i]
                    obsolete.zoomTileCounts[i] = totals.zoomTileCounts[i]
                    obsolete.zoomByteSizes[i] = totals.zoomByteSizes[i]
                }
            }
            // Subtracts the removed zooms from the snapshot and clamps each result at zero.
            TileStats().also {
                val total = totals.totalTiles - obsolete.totalTiles
                it.totalTiles = if (total < 0) 0 else total
                it.totalBytes = (totals.totalBytes - obsolete.totalBytes).coerceAtLeast(0L)
                for (i in totals.zoomTileCounts.indices) {
                    val value = totals.zoomTileCounts[i] - obsolete.zoomTileCounts[i]
                    it.zoomTileCounts[i] = if (value < 0) 0 else value
                    it.zoomByteSizes[i] =
                        (totals.zoomByteSizes[i] - obsolete.zoomByteSizes[i]).coerceAtLeast(0L)
                }
            }
        }
    }
}
