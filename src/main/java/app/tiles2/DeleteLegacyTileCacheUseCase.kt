package app.tiles2

import app.tiles.TileDirectory
import app.logging.Log2
import java.io.File
import javax.inject.Inject

class DeleteLegacyTileCacheUseCase @Inject constructor(private val tileCacheConfig: TileDirectory) {

    /**
     * Removes "tilecache<providerId>" under the cache path. A missing path or a plain file is left
     * alone, and exceptions are logged, not rethrown.
     */
    fun deleteLegacyCache(providerId: String) {
        val tileCacheDir = File(tileCacheConfig.getCachePath("tilecache$providerId"))
        try {
            if (tileCacheDir.isDirectory) {
                tileCacheDir.deleteRecursively()
                // TODO: is it needed to handle deleteRecursively's false return value, as it does not throw an error?
            }
        } catch (e: java.lang.Exception) {
            Log2.error(e, "Failed to delete legacy tile cache directory $tileCacheDir")
        }
    }
}
