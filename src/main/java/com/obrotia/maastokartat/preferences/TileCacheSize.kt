package com.obrotia.maastokartat.preferences

import app.maplayers.CacheStats
import app.tilecache.TileCache
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/** The tile cache's size as the settings screen shows it: total bytes of the stored tiles. */
val TileCache.totalSize: Flow<Long>
    get() = statsState.map { it.totalSize }

val TileCache.cacheStats: StateFlow<CacheStats>
    get() = statsState

val CacheStats.size: Long
    get() = totalSize

/**
 * Trims the cache to the size the settings allow: first the expired and outdated tiles, then the least
 * recently used ones until at most [maxSize] bytes are left; the stats are reloaded afterwards.
 */
suspend fun TileCache.trimToSize(maxSize: Long) {
    trim()
    withContext(ioDispatcher) {
        val db = dbHelper.writableDatabase
        while (statsState.value.totalSize > maxSize) {
            val deleted = db.delete(
                "tiles",
                "rowid IN (SELECT rowid FROM tiles ORDER BY accessed_timestamp LIMIT 100)",
                null,
            )
            loadTileStats()
            if (deleted == 0) break
        }
    }
}
