package com.obrotia.maastokartat.dorvarel.detail

import android.content.res.Resources
import android.view.View
import app.dorvarel.detail.QuameRixDetailUiData
import app.download.DownloadState
import com.obrotia.maastokartat.R
import java.text.NumberFormat

/**
 * Shows the saved area's detail state in the fragment's views (called by DetailStateCollector on
 * every update), as the older QuameRixDetailCollector (kind 0) did on the older views, and refreshes
 * the menu, whose edit/delete items follow the downloader's state.
 */
fun QuameRixDetailFragment.showUiData(uiData: QuameRixDetailUiData) {
    val state = uiData.downloaderState
    nameText.text = uiData.title
    val layerName = try {
        getString(uiData.mapLayerNameResId)
    } catch (e: Resources.NotFoundException) {
        null
    }
    val storage = getString(if (uiData.storageOnMemoryCard) R.string.storage_sd_card else R.string.storage_internal)
    infoText.text = getString(R.string.saved_area_detail_info, layerName ?: "",
        NumberFormat.getInstance().format(uiData.maxZoomLevel), storage) +
        (if (!uiData.storageAvailable) "\n" + getString(R.string.saved_area_storage_unavailable_title) else "")

    downloadButton.isEnabled = uiData.canStartDownload || uiData.canStopDownload
    if (state == DownloadState.IDLE) {
        // the older collector's update / downloaded / download texts
        downloadButton.text = getString(
            if (uiData.downloadIncomplete) R.string.saved_area_update
            else if (uiData.downloadCompleted) R.string.saved_area_redownload
            else R.string.saved_area_download
        )
        progressContainer.visibility = View.GONE
        errorText.setText(R.string.saved_area_download_failed)
        errorText.visibility = if (uiData.errorsDuringDownload) View.VISIBLE else View.GONE
    } else {
        downloadButton.text = getString(R.string.saved_area_stop_download)
        progressContainer.visibility = View.VISIBLE
        errorText.visibility = View.GONE
    }
    // no flow fills the bar's percent (the older collector's kind 1 did), so it only shows activity
    progressBar.isIndeterminate = true
    statusText.text = when (state) {
        DownloadState.IDLE -> ""
        DownloadState.WAITING_FOR_INITIALIZATION, DownloadState.DOWNLOAD_QUEUED -> getString(R.string.download_state_waiting)
        DownloadState.INITIALIZING_FOR_DOWNLOAD, DownloadState.INITIALIZING_FOR_CLEANUP -> getString(R.string.download_state_processing)
        DownloadState.DOWNLOADING -> getString(R.string.download_state_downloading)
        DownloadState.STOPPING -> getString(R.string.download_state_stopping)
    }
    activity?.invalidateOptionsMenu()
}
