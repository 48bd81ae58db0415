package app.maptiles

import app.tilecache.TileCache
import app.tilecache.TileCacheDomainDAO
import kotlinx.coroutines.withContext

// The size limit and the emptying of a tile cache, as the tile repository's settings collectors call them.

/** Deletes the least recently used tiles until the stored tiles take at most [maxBytes] (0: no limit set). */
suspend fun TileCache.updateMaxSize(maxBytes: Long) = withContext(ioDispatcher) {
    val db = dbHelper.writableDatabase
    var excess = TileCacheDomainDAO.totalSize(db) - maxBytes
    if (maxBytes <= 0 || excess <= 0) return@withContext
    db.beginTransaction()
    try {
        db.rawQuery("SELECT tile_set_id, tile_number, length(tile_data) FROM tiles ORDER BY accessed_timestamp", null).use { c ->
            while (excess > 0 && c.moveToNext()) {
                db.delete("tiles", "tile_set_id = ? AND tile_number = ?", arrayOf(c.getString(0), c.getString(1)))
                excess -= c.getLong(2)
            }
        }
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
    loadTileStats()
}

/** Deletes every stored tile. */
suspend fun TileCache.clear() = withContext(ioDispatcher) {
    dbHelper.writableDatabase.delete("tiles", null, null)
    loadTileStats()
}
