/*
 * Collects non-null storage statistics from the view model and writes the formatted total size and
 * device free space into the fragment's views. The memory card label and value are shown only when
 * a card free space is reported, and hidden otherwise.
 */
package app.offlinemaps

import android.view.View
import app.common.UnitFormatter
import com.obrotia.maastokartat.dorvarel.list.QuameRixListFragment
import kotlinx.coroutines.flow.filterNotNull

suspend fun QuameRixListFragment.observeStorageStats() {
    with(
        viewModel
            .storageState
            .filterNotNull()
    ) {
        collect {
            // Inside with(flow) the plain this is the flow, so the fragment is reached by its
            // label.
            val t = this@observeStorageStats
            t.totalSizeView.text = UnitFormatter.formatBytes(it.totalSize)
            t.freeSpaceView.text = UnitFormatter.formatBytes(it.deviceFreeSpace)
            // GONE also frees the row's layout space, so rows below move up when no card figure
            // exists.
            it.memoryCardFreeSpace.let { size ->
                if (size != null) {
                    t.freeSpaceMemoryCardLabelView.visibility = View.VISIBLE
                    t.freeSpaceMemoryCardView.visibility = View.VISIBLE
                    t.freeSpaceMemoryCardView.text = UnitFormatter.formatBytes(size)
                } else {
                    t.freeSpaceMemoryCardLabelView.visibility = View.GONE
                    t.freeSpaceMemoryCardView.visibility = View.GONE
                }
            }
        }
    }
}
