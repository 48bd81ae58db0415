/*
 * Action mode callback for a selectable item list that adds a toolbar menu and turns its delete
 * item into a confirmation prompt.
 */
package app.ui3

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import app.base2.ItemListFragment
import app.base2.ItemSelectionCallback
import com.obrotia.maastokartat.R

class RemoteUserActionModeCallback constructor(
    fragment: ItemListFragment<*, *>
) : ItemSelectionCallback(fragment) {

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_delete -> {
                // Returns true to consume delete; other items go to the base class.
                showDeleteConfirmation(R.string.trash_can_confirmation, R.string.cancel)
                true
            }
            else -> super.onActionItemClicked(mode, item)
        }
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Inflated before super is called, so the menu already holds these items when the base
        // setup runs.
        mode.menuInflater.inflate(R.menu.matrix_toolbar_menu, menu)
        super.onCreateActionMode(mode, menu)
        return true
    }
}
