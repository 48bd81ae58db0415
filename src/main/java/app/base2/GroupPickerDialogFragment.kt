/*
 * Shows a dialog that lists groups by display name. A tap is handed to DialogAction together with
 * the matching list of group ids. The groups are loaded from the local source each time the dialog
 * is built, and the requestKey argument is kept as groupId.
 */
package app.base2

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import app.backup.DialogAction
import app.inject.local.LocalItemDataSourceImpl
import app.repository.GroupRepository
import item.displayName
import com.obrotia.maastokartat.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

@AndroidEntryPoint
class GroupPickerDialogFragment : HiltPreferenceFragment() {

    @Inject
    lateinit var groupRepository: GroupRepository

    lateinit var groupId: String

    companion object {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The requestKey argument must be present; without it the !! throws in onCreate.
        groupId = requireArguments().getString("requestKey")!!
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // runBlocking holds the calling thread until the refresh returns, so the dialog is built
        // with the full list.
        val groups = runBlocking {
            (groupRepository.localDataSource as LocalItemDataSourceImpl).refresh()
        }

        // groupIds is in the same order as groupNames, so a tapped position indexes both lists.
        val groupIds = groups.map { it.id }
        val groupNames: Array<CharSequence> = groups.map { it.displayName() }.toTypedArray()

        return AlertDialog.Builder(context)
            .setTitle(R.string.districts_selection)
            .setItems(groupNames, DialogAction(this, 5, groupIds))
            .create()
    }
}
