/*
 * Ties a platform action mode to an ItemListFragment's multiple selection. Creating the mode
 * stores it, sets the fragment's actionModeActive flag (which onResume and the click handlers
 * check) and titles it with the selection count. Select-all refreshes that title. Destroying the
 * mode clears the flag and puts the adapter back into SINGLE or NONE choice mode.
 */
package app.base2

import android.app.AlertDialog
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.backup.DialogAction
import app.common.SelectionMode
import com.obrotia.maastokartat.R

/**
 * Common implementation for handling multiple selection in different fragments.
 */
abstract class ItemSelectionCallback(
    val itemListFragment: ItemListFragment<*, *>
) : ActionMode.Callback {

    /** Currently active action mode, or `null` if there isn't one. */
    var actionMode: ActionMode? = null

    /**
     * Both buttons share one DialogAction listener built from this callback and the selected ids.
     * The message is a format string that receives the id count; with 4 rows checked it is
     * formatted with 4.
     */
    fun showDeleteConfirmation(titleResId: Int, messageResId: Int) {
        itemListFragment.run {
            // The ids are captured now, so later selection changes do not affect the dialog.
            val ids = itemAdapter.selectedIds
            val listener = DialogAction(this@ItemSelectionCallback, 3, ids)
            val message = getString(messageResId)

            AlertDialog.Builder(activity)
                .setTitle(titleResId)
                .setMessage(String.format(message, ids.size))
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, listener)
                .show()
        }
    }

    /** Updates the title of the action mode. */
    fun updateTitle() {
        // Does nothing when no mode is active; otherwise, with 3 rows checked, the title is the
        // selection format filled with 3.
        actionMode?.let { mode ->
            val titleFormat = itemListFragment.getString(R.string.title_file_selection)
            val title = String.format(titleFormat, itemListFragment.itemAdapter.selectedItems.size())
            mode.title = title
        }
    }

    /**
     * Because also is inline, return false exits this method itself, so only select-all reports
     * the click as handled.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = true.also {
        with(itemListFragment) {
            when (item.itemId) {
                R.id.action_select_all -> {
                    itemAdapter.selectAll()
                    updateTitle()
                }
                else -> return false
            }
        }
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu) = true.also {
        actionMode = mode
        itemListFragment.actionModeActive.value = true
        updateTitle()
    }

    /**
     * Clearing actionModeActive lets the next long click start a new mode.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        actionMode = null
        itemListFragment.actionModeActive.value = false
        with(itemListFragment) {
            val choiceMode = if (hasDetailPane) SelectionMode.SINGLE else SelectionMode.NONE
            itemAdapter.choiceMode = choiceMode
            // With a detail pane and a shown item, its row is checked again so the list matches
            // the details; otherwise any leftover checks are cleared.
            if (hasDetailPane && getSelectedId() != -1L) {
                val position = itemAdapter.indexOfId(getSelectedId())
                itemAdapter.setItemChecked(position, true)
            }
            else if (itemAdapter.selectedItems.size() > 0)
                itemAdapter.clearSelection()
        }
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = true
}
