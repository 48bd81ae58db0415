package app.base2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Moves the track list's selected items into the group the group picker returned, then ends the selection. */
class GroupIdCallback(private val fragment: BaseTrackFragment<*, *>) : (Long) -> Unit {
    override fun invoke(groupId: Long) {
        val ids = fragment.itemAdapter.selectedIds.toList()
        val viewModel = fragment.getViewModel() as BaseTrackListViewModel
        fragment.lifecycleScope.launch { viewModel.updateGroup(groupId, ids) }
        fragment.actionModeCallback?.actionMode?.finish()
    }
}
