/*
 * Runs the multi-select action mode for track lists: it inflates a menu with a delete action,
 * sends a delete click to a confirmation dialog with track-specific title and message, and passes
 * every other menu item to the superclass.
 */
package app.base2

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import com.obrotia.maastokartat.R

/**
 * ActionMode handler for multi-select mode of [BaseTrackFragment] and
 * its subclasses.
 */
class DeleteSelectionCallback(
    tracksFragment: BaseTrackFragment<*, *>,
    viewModel: BaseTrackListViewModel
) : ActionModeCallback(tracksFragment, viewModel) {

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val inflater = mode.menuInflater
        // Show menu with delete button
        inflater.inflate(R.menu.action_mode_tracks, menu)
        super.onCreateActionMode(mode, menu)
        // Returning true lets the action mode start; false would cancel it.
        return true
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // Handle delete actions...
                showDeleteConfirmation(
                    R.string.title_confirm_delete_tracks,
                    R.string.message_confirm_delete_tracks
                )
            }
            else -> return super.onActionItemClicked(mode, item)
        }
        // Reached only for delete, telling the action mode that the click was consumed.
        return true
    }
}
