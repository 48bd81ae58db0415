package app.dorvarel.detail

import app.download.QuameRixDownloader
import app.storage.OfflineRegion

data class QuameRixWithDownloader(
    val quameRix: OfflineRegion,
    val downloader: QuameRixDownloader
)
