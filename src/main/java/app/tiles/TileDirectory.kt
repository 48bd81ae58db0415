/*
 * Builds the path of a named tile cache under the primary external storage directory, or returns
 * an empty string when that directory is unavailable.
 */
package app.tiles

import app.common.StorageDirs
import javax.inject.Inject

class TileDirectory @Inject constructor(
    val externalStorageHelper: StorageDirs
) {
    fun getCachePath(cacheName: String): String {
        val externalRootDir = externalStorageHelper.primaryExternalDir
        return externalRootDir?.path?.let {
            "$it/tiles/$cacheName"
        } ?: ""
    }

    companion object
}
