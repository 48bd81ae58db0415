package app.backup

import app.base2.GroupPickerDialogFragment
import app.base2.ItemSelectionCallback
import app.base2.NewGroupDialogFragment
import item.Group

/** The list fragment whose selection the action mode acts on. */
internal val ItemSelectionCallback.fragment
    get() = itemListFragment

/** The key the group picker hands its result back under (its `requestKey` argument). */
internal val GroupPickerDialogFragment.requestKey: String
    get() = groupId

/** Creates a group of [name], as the new group dialog's OK button asks. */
internal suspend fun NewGroupDialogFragment.createGroup(name: String) {
    groupRepository.createGroup(Group().apply { title = name })
}
