/*
 * A single dialog click listener serves several screens. kind selects the action, and target and
 * data are cast to the types that action needs, so a mismatched kind, target or data throws
 * ClassCastException on click. Deletions act only on the positive button, group picking uses which
 * as a list index, and the other kinds ignore which. Longer work is launched as coroutines in the
 * scope of the fragment, activity or view model involved.
 */
package app.backup

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.view.ActionMode
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.base2.GroupListFragment
import app.base2.GroupPickerDialogFragment
import app.base2.ItemSelectionCallback
import app.base2.NewGroupDialogFragment
import app.base2.viewModel
import app.main.viewModel
import app.main.scope
import app.main.resetTracking
import app.data.EntityRecord
import app.selection.SelectionCallback
import com.obrotia.maastokartat.backup.BackupActivity
import com.obrotia.maastokartat.main.MainFragment
import com.obrotia.maastokartat.preferences.IgnoreBatteryOptimizationsState
import com.obrotia.maastokartat.preferences.PreferencesFragment
import kotlinx.coroutines.launch

/**
 * Kinds 0 to 6 map to the cases below; any other kind exits the app, and data must then be the
 * activity to finish.
 */
class DialogAction(private val target: Any, private val kind: Int, private val data: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val data = data
        val target = target
        when (kind) {
            0 -> deleteBackups(target, data as List<BackupInfo>, which)
            1 -> deleteBackup(target, data as BackupInfo, which)
            2 -> openIgnoreBatteryOptimizationsSettings(target, data as IgnoreBatteryOptimizationsState)
            3 -> deleteSelectedItemsFromDb(target, data as LongArray, which)
            4 -> loadGroup(target, data as EntityRecord)
            5 -> selectGroup(target, data as ArrayList<Long>, which)
            6 -> createNewGroup(target, data as EditText)
            else -> exitApp(data as Activity, dialog, target)
        }
    }

    private fun deleteBackups(target: Any, backups: List<BackupInfo>, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val callback = target as SelectionCallback
            (callback.host as BackupActivity).deleteBackups(backups)
            // Ends the selection's action mode after the delete starts so the contextual bar
            // closes; a null action mode is skipped.
            val actionMode = callback.actionMode as ActionMode?
            actionMode?.finish()
        }
    }

    private fun deleteBackup(target: Any, backup: BackupInfo, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Wrapped in a one-element list so the bulk delete path can be reused.
            val backups = listOf(backup)
            (target as BackupActivity).deleteBackups(backups)
        }
    }

    private fun openIgnoreBatteryOptimizationsSettings(target: Any, state: IgnoreBatteryOptimizationsState) {
        // If there is no settings intent, nothing is started.
        val intent = state.settingsIntent ?: return
        (target as PreferencesFragment).startActivity(intent, null)
    }

    private fun deleteSelectedItemsFromDb(target: Any, ids: LongArray, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            val callback = target as ItemSelectionCallback
            // Launched in the fragment's lifecycleScope, so the deletion is cancelled if the
            // fragment is destroyed first.
            callback.fragment.lifecycleScope.launch { callback.deleteItems(ids) }
        }
    }

    private fun loadGroup(target: Any, record: EntityRecord) {
        val viewModel = (target as GroupListFragment).viewModel
        val groupId = record.id
        // Only the id is captured by the coroutine, not the record itself.
        viewModel.viewModelScope.launch { viewModel.loadGroup(groupId) }
    }

    // Hands the chosen group id back to the requesting fragment and closes the picker
    private fun selectGroup(target: Any, groupIds: ArrayList<Long>, which: Int) {
        // Here which is the tapped row, so groupIds must follow the dialog's item order; an
        // out-of-range index throws.
        val groupId = groupIds[which]
        val fragment = target as GroupPickerDialogFragment
        fragment.setFragmentResult(fragment.requestKey, bundleOf("groupId" to groupId))
        // Allows state loss so that dismissal still works after the host has saved its state.
        fragment.dismissAllowingStateLoss()
    }

    private fun createNewGroup(target: Any, editText: EditText) {
        val fragment = target as NewGroupDialogFragment
        // The activity's scope: OK dismisses the dialog, whose own scope may end before the check returns
        fragment.requireActivity().lifecycleScope.launch { fragment.saveNewGroup(editText) }
    }

    private fun exitApp(activity: Activity, dialog: DialogInterface, target: Any) {
        val viewModel = (target as MainFragment).viewModel
        // The reset is launched before the activity finishes, and it runs in the view model's
        // scope rather than the dialog's.
        viewModel.scope.launch { viewModel.resetTracking() }
        dialog.dismiss()
        activity.finish()
    }
}
