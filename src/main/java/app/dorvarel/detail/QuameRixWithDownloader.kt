package app.dorvarel.detail

import app.download.QuameRixDownloader
import app.storage.OfflineRegion

/**
 * Holds an area together with the downloader the factory gave for it.
 */
data class QuameRixWithDownloader(
    val quameRix: OfflineRegion,
    val downloader: QuameRixDownloader
) {
    /** The saved area's bounds. */
    fun getBounds() = quameRix.bounds

    /** The map layer the area's tiles were saved from. */
    fun getMapLayerId() = quameRix.mapLayerId
}
