/*
 * Touches the tile cache by reading its stats once. Any failure is only logged and not rethrown,
 * so the caller carries on.
 */
package app.storage.di

import app.logging.Log2
import app.tilecache.TileCache

class TileCacheInitializer(
    private val tileCache: TileCache,
) {
    suspend fun initialize() {
        tileCache.getStats().onFailure { throwable ->
            Log2.logger.error(throwable, "Failed to initialize tile cache")
        }
    }
}
