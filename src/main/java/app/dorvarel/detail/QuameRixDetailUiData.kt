/*
 * Holds everything the saved-area detail screen shows in one immutable snapshot: name, map layer
 * name resource, max zoom, storage location and availability, and download flags.
 */
package app.dorvarel.detail

import androidx.annotation.StringRes
import app.download.DownloadState

data class QuameRixDetailUiData(
    val title: String,
    @StringRes val mapLayerNameResId: Int,
    val maxZoomLevel: Int,
    val storageOnMemoryCard: Boolean,
    val storageAvailable: Boolean,
    val downloaderState: DownloadState,
    val canStartDownload: Boolean,
    val canStopDownload: Boolean,
    val downloadIncomplete: Boolean,
    val downloadCompleted: Boolean,
    val errorsDuringDownload: Boolean
)
