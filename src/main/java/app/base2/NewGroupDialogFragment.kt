/*
 * Dialog that asks for a name and creates a group from it. The OK button goes through DialogAction
 * with the name field. saveNewGroup then looks up a place with that exact title. If one exists, it
 * shows an error dialog. Otherwise it creates a new group that carries the name and is marked as
 * new.
 */
package app.base2

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import app.backup.DialogAction
import app.data.Group
import app.repository.GroupRepository
import item.name
import app.data.db.PlaceRepositoryImpl
import app.track.DialogClickListener2
import com.obrotia.maastokartat.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class NewGroupDialogFragment : HiltPreferenceFragmentCopy() {

    @Inject
    lateinit var groupRepository: GroupRepository
    /**
     * Reused as the OK handler of the duplicate-name error dialog.
     */
    val cancelListener = DialogClickListener2(5)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = requireActivity().layoutInflater
        // Inflated with a null parent because AlertDialog.setView attaches the view itself.
        val view = layoutInflater.inflate(R.layout.new_group_dialog, null)
        val nameInput = view.findViewById<EditText>(R.id.group_name_input)
        
        return AlertDialog.Builder(layoutInflater.context)
            .setView(view)
            .setTitle(R.string.menu_add_group)
            .setPositiveButton(R.string.ok, DialogAction(this, 6, nameInput))
            .setNegativeButton(R.string.lbl_cancel, DialogClickListener2(5))
            .create()
    }

    suspend fun saveNewGroup( nameInput: EditText) {
        val groupName = nameInput.text.toString()
        
        // Check for existing group with same name
        val existing = (groupRepository.placeRepository as PlaceRepositoryImpl).findByTitle(groupName)

        if (existing != null) {
            // Both the message and the error dialog use the input field's context, so they need no
            // fragment reference.
            val message = nameInput.context.getString(R.string.district_already_exists)
            nameInput.context.let {
                AlertDialog.Builder(it)
                    .setMessage(message)
                    .setTitle(R.string.error_title_android)
                    .setPositiveButton(R.string.ok, cancelListener)
                    .show()
            }
            // Returning here means a duplicate name never reaches createGroup.
            return
        }
        
        // Only name and isNew are set; every other field keeps the default from Group.
        val group = Group().apply {
            name = groupName
            isNew = true
        }
        
        groupRepository.createGroup(group)
    }
}
