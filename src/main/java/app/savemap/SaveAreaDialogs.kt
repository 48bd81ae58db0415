package app.savemap

import android.content.DialogInterface
import androidx.core.app.NavUtils
import app.download.DownloadState
import app.storage.OfflineRegion

/** The downloader's state of [area] (idle, downloading, ...). */
fun app.download.QuameRixDownloaderFactory.downloadFor(area: OfflineRegion) = getOrCreateDownloader(area)

fun app.download.QuameRixDownloader.currentState(): DownloadState = getState()

/**
 * The buttons of the "download now?" dialog after a new area is saved: [which] 0 downloads the
 * area, 1 leaves it for later; either way the screen then closes.
 */
class DownloadDialogListener(
    private val fragment: SaveTileLayerFragment,
    private val which: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, button: Int) {
        val viewModel = fragment.viewModel
        if (which == 0) {
            viewModel.quameRix.value?.let { viewModel.downloadTracker.downloadFor(it).startInitialization() }
        }
        val activity = fragment.activity ?: return
        if (viewModel.navigateUpOnSave) NavUtils.navigateUpFromSameTask(activity) else activity.finish()
    }
}

/** Fragment values read lazily: [kind] 0 the name of the device storage, 1 that of the memory card. */
class FragmentValueProducer(
    private val fragment: SaveTileLayerFragment,
    private val kind: Int,
) : () -> String {
    override fun invoke(): String =
        fragment.getString(if (kind == 0) com.obrotia.maastokartat.R.string.storage_internal else com.obrotia.maastokartat.R.string.storage_sd_card)
}
