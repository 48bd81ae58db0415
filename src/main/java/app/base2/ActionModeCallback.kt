/*
 * Contextual action mode for track lists. While a share runs, it greys out the share and group
 * items and shows a progress view in the group-share item. A coroutine started with the mode
 * collects the view model's sharing state and invalidates the mode on each change, which reruns
 * onPrepareActionMode to refresh the items. That coroutine is cancelled when the mode is
 * destroyed. Clicks either open a group picker, whose result comes back under the fragment's
 * request key, or share the selected tracks and then finish the mode.
 */
package app.base2

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.obrotia.maastokartat.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class ActionModeCallback(
    private val fragment: BaseTrackFragment<*, *>,
    private val viewModel: BaseTrackListViewModel,
) : ItemSelectionCallback(fragment) {

    /**
     * Collector of the sharing state for the open action mode; null when no mode is open.
     */
    private var job: Job? = null

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        job = fragment.lifecycleScope.launch {
            // Refresh the action items whenever the sharing state changes
            viewModel.sharingState.collect { actionMode?.invalidate() }
        }
        super.onCreateActionMode(mode, menu)
        return true
    }

    /**
     * Final so a subclass cannot skip cancelling the collector, which would otherwise keep
     * invalidating a finished mode.
     */
    final override fun onDestroyActionMode(mode: ActionMode) {
        job?.cancel()
        job = null

        super.onDestroyActionMode(mode)
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val shareAction = menu.findItem(R.id.action_share)
        val groupAction = menu.findItem(R.id.action_group)
        val shareGroupAction = menu.findItem(R.id.action_group_share)

        val isSharing = viewModel.sharingState.value
        shareAction?.apply {
            // mutate() gives this item its own drawable state, so the alpha change below does not
            // carry over to other users of the same icon.
            icon = icon?.mutate().also { isEnabled = !isSharing }
            icon?.alpha = if (isEnabled) 255 else
                fragment.resources.getInteger(R.integer.disabled_icon_alpha)
        }
        groupAction?.apply {
            isEnabled = !isSharing
        }
        shareGroupAction?.apply {
            if (isSharing) {
                // The progress view is attached only once, so repeated prepares during one share
                // do not replace it.
                if (actionView == null) {
                    setActionView(R.layout.view_action_progress)
                    expandActionView()
                }
            } else if (actionView != null) {
                collapseActionView()
                actionView = null
            }
        }

        super.onPrepareActionMode(mode, menu)
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_group -> {
                val requestKey = fragment.getRequestKey()
                val dialog = GroupPickerDialogFragment().apply {
                    arguments = bundleOf("requestKey" to requestKey)
                }
                dialog.show(fragment.parentFragmentManager, null)
                true
            }
            R.id.action_group_share -> {
                // The selection is copied to a list before the coroutine starts, and the work runs
                // in viewModelScope rather than the fragment's lifecycle scope.
                val checkedItems = fragment.getItemAdapter().getSelection().toList()
                viewModel.viewModelScope.launch {
                    val complete = viewModel.shareTracks(checkedItems)
                    // A false or a null result both show the failure toast, which is skipped when
                    // the fragment has no context; the mode finishes in every case.
                    if (complete != true) {
                        fragment.context?.let {
                            Toast.makeText(it, R.string.track_share_zip_failed, Toast.LENGTH_LONG).show()
                        }
                    }
                    mode.finish()
                }
                true
            }
            else -> super.onActionItemClicked(mode, item)
        }
    }
}
