/*
 * Saves the edit form's result for an offline area and may start its tile download. A new area
 * gets its title, zoom and storage path and is only reported as created. An existing area is
 * reported as updated, and is queued for download only when the zoom differs from its stored
 * minZoom.
 */
package app.savemap

import app.download.DownloadState
import app.download.tileStartCoroutine
import app.maplayers.TileRegion
import app.storage.OfflineRegion
import kotlinx.coroutines.launch

internal suspend fun QuameRixDownloadAction(
    quameRix: OfflineRegion,
    title: String,
    zoom: Int,
    storageOnMemoryCard: Boolean,
    viewModel: QuameRixEditViewModel,
    tileSizes: TileRegion,
) {
    quameRix.name = title
    if (quameRix.isNew()) {
        quameRix.minZoom = zoom
        // A memory-card path is tried only when asked for; with no secondary directory, the area
        // keeps its current storage dir.
        if (storageOnMemoryCard) {
            quameRix.storageDir =
                viewModel.externalStorageHelper.getSecondaryExternalDir()?.absolutePath?.plus(
                    "/tiles/" + quameRix.externalId + ".db"
                )
                    ?: quameRix.getStorageDir()
        }
        viewModel.quameRixRepository.emitCreatedItem(quameRix)
        return
    }

    var download = true
    if (zoom != quameRix.minZoom) {
        quameRix.minZoom = zoom
        val downloaded = quameRix.downloadStats.downloadedTiles
        val total = tileSizes.totalTiles
        quameRix.maxZoom = (100 * downloaded / total).let {
            if (it > 100) 100 else it
        }
    } else {
        download = false
    }
    viewModel.quameRixRepository.emitUpdatedItem(quameRix)
    if (download) {
        val downloader = viewModel.quameRixDownloaderProvider.getOrCreateDownloader(quameRix)
        // The compareAndSet moves the state out of IDLE atomically, so a downloader that is
        // already busy is left alone and two racing calls start it only once.
        if (downloader.tileLayer != null && downloader.stateFlow.compareAndSet(
                DownloadState.IDLE,
                DownloadState.INITIALIZING_FOR_CLEANUP
            )
        ) {
            downloader.scope.launch {
                tileStartCoroutine(downloader)
            }
        }
    }
}
