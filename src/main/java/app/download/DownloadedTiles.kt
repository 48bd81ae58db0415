package app.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/** A tile the download has reached, by its zoom level. */
data class DownloadedTile(val zoomLevel: Int)

/** The download's state (idle, initializing, downloading) as the detail screen reads it. */
val QuameRixDownloader.downloaderState: StateFlow<DownloadState> get() = downloadState

/**
 * The tiles the download reaches, as their zoom level: the area is fetched one zoom level after
 * another, so the latest tile lies on the deepest level that has saved tiles.
 */
val QuameRixDownloader.downloadTile: Flow<DownloadedTile>
    get() = progressState
        .map { progress -> DownloadedTile(progress.stats.zoomTileCounts.indexOfLast { it > 0 }) }
        .filter { it.zoomLevel >= 0 }
        .distinctUntilChanged()
