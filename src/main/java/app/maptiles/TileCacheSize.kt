package app.maptiles

import app.tilecache.TileCacheDomainDAO
import kotlinx.coroutines.withContext

// The size limit and the emptying of a tile cache, as the tile repository's settings collectors call them
// (the SQLite cache, app.tilecache.TileCache, is the store behind this interface).

/** Deletes the least recently used tiles until the stored tiles take at most [maxBytes] (0: no limit set). */
suspend fun TileCache.updateMaxSize(maxBytes: Long) {
    val cache = this as app.tilecache.TileCache
    withContext(cache.ioDispatcher) {
        val db = cache.dbHelper.writableDatabase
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
        cache.loadTileStats()
    }
}

/** Deletes every stored tile. */
suspend fun TileCache.clear() {
    val cache = this as app.tilecache.TileCache
    withContext(cache.ioDispatcher) {
        cache.dbHelper.writableDatabase.delete("tiles", null, null)
        cache.loadTileStats()
    }
}
