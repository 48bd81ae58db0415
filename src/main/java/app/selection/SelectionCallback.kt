package app.selection

import android.content.DialogInterface
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import app.backup.BackupInfo
import app.backup.BackupListAdapter
import app.backup.DialogAction
import app.common.SelectionMode
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.backup.BackupActivity

/** Action mode of the backup list's multiple selection: title shows the count, delete asks and removes the selected backups. */
class SelectionCallback(val host: BackupActivity, private val adapter: BackupListAdapter) : ActionMode.Callback {
    var actionMode: ActionMode? = null

    fun updateTitle() {
        actionMode?.title = host.getString(R.string.title_file_selection, adapter.selectedItems.size().toString())
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        actionMode = mode
        mode.menuInflater.inflate(R.menu.backup_selection, menu)
        updateTitle()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        if (item.itemId != R.id.delete) return false
        val backups = adapter.getSelectedIds().toList().mapNotNull { id -> adapter.findItemById(id) as BackupInfo? }
        val listener: DialogInterface.OnClickListener = DialogAction(this, 0, backups)
        AlertDialog.Builder(host)
            .setTitle(R.string.warning)
            .setMessage(host.getString(R.string.message_confirm_delete_tracks, backups.size.toString()))
            .setPositiveButton(R.string.ok, listener)
            .setNegativeButton(R.string.cancel, listener)
            .show()
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        actionMode = null
        adapter.clearSelection()
        adapter.choiceMode = SelectionMode.SINGLE
        host.invalidateOptionsMenu()
    }
}
