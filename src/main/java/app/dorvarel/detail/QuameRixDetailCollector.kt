/*
 * Renders flow values into QuameRixDetailFragment's views, with kind choosing the data type. Kind
 * 0 takes QuameRixDetailUiData and sets the labels, the download button and the visibility of the
 * progress and error views from the downloader state. Any other kind takes
 * SavedAreaDetailDownloadUiData and fills in tile counts, space used and progress. Kind 0 decides
 * when progressText is visible, while the other kind only sets its text and the bar's progress.
 */
package app.dorvarel.detail

import android.content.res.Resources
import android.view.View
import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailFragment
import app.download.DownloadState
import download.SavedAreaDetailDownloadUiData
import java.text.NumberFormat
import app.common.UnitFormatter

class QuameRixDetailCollector(val fragment: QuameRixDetailFragment, val kind: Int) : u9.j_2<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val data = value as QuameRixDetailUiData
                val state = data.downloaderState
                fragment.titleView.text = data.title
                val resources = fragment.v()
                // A missing layer-name resource shows no text instead of throwing.
                fragment.tileSourceView.text = try {
                    resources.getString(data.mapLayerNameResId)
                } catch (e: Resources.NotFoundException) {
                    null
                }
                fragment.maxZoomLevelView.text = NumberFormat.getInstance().format(data.maxZoomLevel)
                fragment.storageLocationView.setText(if (data.storageOnMemoryCard) 2131952428 else 2131952427)
                fragment.storageLocationUnavailableView.visibility = if (!data.storageAvailable) View.VISIBLE else View.GONE
                // The button stays enabled while either a start or a stop is possible.
                fragment.downloadButton.isEnabled = data.canStartDownload || data.canStopDownload
                if (state == DownloadState.IDLE) {
                    // An incomplete download takes precedence over a completed one, and a
                    // completed one takes precedence over the default label.
                    fragment.downloadButton.text = if (data.downloadIncomplete) fragment.w(2131951861)
                    else if (data.downloadCompleted) fragment.w(2131952345) else fragment.w(2131952418)
                    fragment.progressContainer.visibility = View.GONE
                    fragment.errorText.visibility = if (data.errorsDuringDownload) View.VISIBLE else View.GONE
                } else {
                    fragment.downloadButton.text = fragment.w(2131952244)
                    fragment.progressContainer.visibility = View.VISIBLE
                    fragment.errorText.visibility = View.GONE
                }
                // Only DOWNLOADING gives a determinate bar with visible percent text; the other
                // states get an indeterminate bar.
                if (state == DownloadState.DOWNLOADING) {
                    fragment.progressBar.isIndeterminate = false
                    fragment.progressText.visibility = View.VISIBLE
                } else {
                    fragment.progressBar.isIndeterminate = true
                    fragment.progressText.visibility = View.GONE
                }
                // Ordinal 0 clears the text, ordinals 1 and 2 share one string, and any ordinal
                // past 6 throws NoWhenBranchMatchedException.
                fragment.stateText.text = when (state.ordinal) {
                    0 -> ""
                    1, 2 -> fragment.w(2131951868)
                    3 -> fragment.w(2131951866)
                    4 -> fragment.w(2131951869)
                    5 -> fragment.w(2131951867)
                    6 -> fragment.w(2131951870)
                    else -> throw NoWhenBranchMatchedException()
                }
                // Skipped when fragment.q() returns null; otherwise the activity's options menu is
                // rebuilt for the new state.
                fragment.q()?.invalidateOptionsMenu()
            }
            else -> {
                val data = value as SavedAreaDetailDownloadUiData
                fragment.tilesDownloadedView.text = String.format(fragment.planningLauncher.value,
                    data.tilesDownloaded, data.tilesTotal)
                // Both byte counts go through UnitFormatter.formatBytes before they fill the
                // template from editLauncher.value.
                fragment.spaceUsedView.text = String.format(fragment.editLauncher.value,
                    UnitFormatter.formatBytes(data.spaceUsed), UnitFormatter.formatBytes(data.spaceTotal))
                val progress = data.progressPercent
                fragment.progressBar.progress = progress
                // A progress of 42 is shown as 42%.
                fragment.progressText.text = "$progress%"
            }
        }
    }
}
