package com.obrotia.maastokartat.preferences

import app.tilecache.TileCache
import kotlinx.coroutines.withContext

/** Deletes every tile of the cache (the settings' "Clear tile cache"), then reloads the stats. */
suspend fun TileCache.clear() {
    withContext(ioDispatcher) {
        dbHelper.writableDatabase.delete("tiles", null, null)
        loadTileStats()
    }
}
