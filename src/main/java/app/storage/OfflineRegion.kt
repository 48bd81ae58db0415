package app.storage

import app.common.IdentifiedItem
import app.common.StorageDirs
import app.maplayers.TileRegion
import app.quavatec.TileStats
import com.google.android.gms.maps.model.LatLngBounds

class OfflineRegion : IdentifiedItem() {
    
    var name: String = ""
    var downloadStats: TileStats = TileStats()
    lateinit var mapLayerId: String
    lateinit var bounds: LatLngBounds
    var minZoom = 0
    var maxZoom = 0
    lateinit var storageDir: String
    
    /**
     * @return true if storage directory is in a different device storage than the default app storage
     * directory, meaning that the areas full data is not stored inside internal app storage.
     */
    fun isStorageOutside(externalStorageHelper: StorageDirs) =
        !storageDir.startsWith(externalStorageHelper.primaryExternalDir.absolutePath)
    
    companion object {
        // Adds missing tiles times per-tile size for zooms up to maxZoom, and removes stored bytes
        // above it. E.g. totalBytes 1000, zoom 0 has 4 of 10 tiles cached, size 50: 1000 + 6 * 50
        // = 1300.
        fun estimateSize(downloadStats: TileStats, tileRegion: TileRegion, zoomSizes: LongArray): Long {
            var estimatedSize = downloadStats.totalBytes
            for ((zoom, cachedCount) in downloadStats.zoomTileCounts.withIndex()) {
                if (zoom <= tileRegion.maxZoom) {
                    // tileCountPerZoom and zoomSizes must cover every zoom up to maxZoom, or
                    // indexing throws.
                    val totalCount = tileRegion.tileCountPerZoom[zoom]
                    val downloadCount = totalCount - cachedCount
                    estimatedSize += downloadCount * zoomSizes[zoom]
                } else {
                    // Remove estimates of downloaded zooms not within downloaded zoom range
                    estimatedSize -= downloadStats.zoomByteSizes[zoom]
                }
            }
            return estimatedSize
        }
    }
}
