package app.base2

import app.common.SelectableAdapter
import app.common.SelectionMode
import app.data.EntityRecord

// The group list's members under the names its fragment, adapter and dialog actions use.

/** The group list's view model, as the delete-group dialog's action reads it. */
val GroupListFragment.viewModel: PlaceGroupViewModel get() = groupViewModel

fun SelectableAdapter.setSelectionMode(mode: SelectionMode) {
    choiceMode = mode
}

/** Shows [groups] as the list's rows. */
fun ItemAdapter.updateItems(groups: List<EntityRecord>) {
    items = groups
    notifyDataSetChanged()
}
