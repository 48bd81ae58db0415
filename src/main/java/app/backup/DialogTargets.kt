package app.backup

import app.base2.GroupPickerDialogFragment
import app.base2.ItemSelectionCallback

/** The list fragment whose selection the action mode acts on. */
internal val ItemSelectionCallback.fragment
    get() = itemListFragment

/** The key the group picker hands its result back under (its `requestKey` argument). */
internal val GroupPickerDialogFragment.requestKey: String
    get() = groupId
