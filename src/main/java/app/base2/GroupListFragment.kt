/*
 * Shows the place groups in a RecyclerView whose rows carry a visibility checkbox and a selection,
 * and lets the user add or delete a group from the options menu. onCreate builds the adapter once
 * with an empty list, routes checkbox changes to groupViewModel.setGroupVisible and restores the
 * selection from the saved bundle. onViewCreated attaches the adapter and feeds it every emission
 * of groupViewModel.groups while the view exists. Tapping a row toggles its selection and rebuilds
 * the menu, which decides whether delete is offered. Deleting a group that still holds items needs
 * a confirmation dialog, while an empty group is removed at once through the repository.
 */
package app.base2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.collection.valueIterator
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.common.DividerItemDecoration
import app.common.SelectionListener
import app.track.DialogClickListener2
import app.backup.DialogAction
import app.data.EntityRecord
import com.obrotia.maastokartat.R
import kotlinx.coroutines.launch

/**
 * Registers itself as the adapter's listener, so row clicks and long clicks come back to
 * onItemClick and onItemLongClick.
 */
class GroupListFragment :
    BaseGroupFragment(),
    SelectionListener {

    val groupViewModel: PlaceGroupViewModel by viewModels()

    /**
     * Set in onCreate, and must exist before onCreateOptionsMenu, onViewCreated or
     * onSaveInstanceState read it.
     */
    private lateinit var groupArrayAdapter: ItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The adapter is built per fragment instance rather than per view, so the selection it
        // holds survives a view being destroyed and recreated.
        groupArrayAdapter = ItemAdapter(
            context = requireContext(),
            groupsList = emptyList(),
            checkedChangeListener = groupViewModel::setGroupVisible
        )
        groupArrayAdapter.listener = this
        // Receives the saved bundle, which is null on first creation, so earlier selections come
        // back after recreation.
        groupArrayAdapter.restoreState(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Entries are only added while the stored active tab index equals 2; otherwise this
        // fragment adds nothing to the menu.
        if (uiStatePrefs.activeMapItemListTab == 2) {
            inflater.inflate(R.menu.menu_add_group, menu)
            // Hide delete group item if no group selected or there is only one group in
            // total as we want at least one group to exist
            val deleteGroupItem = menu.findItem(R.id.item_delete_group)
            // Example: one of three groups selected makes delete visible, while one selected out
            // of a single group keeps it hidden.
            deleteGroupItem.isVisible =
                groupArrayAdapter.selectedItems.size() > 0
                        && groupArrayAdapter.items.size > 1
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add_group -> {
                NewGroupDialogFragment().show(parentFragmentManager, "newGroup")
                true
            }

            // This item is only visible with at least one selection, so index 0 exists. With
            // several groups selected, only the first id from getSelectedIds is deleted, and the
            // cast expects every adapter item to be an EntityRecord.
            R.id.item_delete_group -> {
                // First selected group
                val selectedGroup =
                    groupArrayAdapter.getSelectedIds().asSequence()
                        .map { groupArrayAdapter.findItemById(it) as EntityRecord }
                        .toList()[0]

                // The id is copied out here so the empty-group branch can fetch a fresh record
                // later.
                val selectedGroupId = selectedGroup.id
                // Together with the next count, this decides whether a confirmation is needed and
                // which phrases the message holds.
                val inactiveVisibleCount = selectedGroup.inactiveVisibleCount
                val activeVisibleCount = selectedGroup.activeVisibleCount

                // If the group contains items, ask for confirmation first
                if (inactiveVisibleCount + activeVisibleCount > 0) {
                    // The format of the message to display to the user
                    val message = with(requireContext()) {
                        // Declared var because it may be replaced below by the combined or the
                        // other phrase.
                        var deletedString: String? =
                            if (inactiveVisibleCount > 0) resources.getQuantityString(
                                R.plurals.purged_items,
                                inactiveVisibleCount,
                                inactiveVisibleCount
                            )
                            else null
                        // Example: activeVisibleCount 0 leaves this null, and then only the
                        // purged_items phrase reaches the message.
                        val notDeletedString =
                            if (activeVisibleCount > 0) resources.getQuantityString(
                                R.plurals.non_purged_items,
                                activeVisibleCount,
                                activeVisibleCount
                            )
                            else null
                        // Add "and" between lines if 2 items
                        if (deletedString != null && notDeletedString != null) {
                            // Example: inactive 2 and active 1 gives both plural phrases, joined
                            // through R.string.and into one argument.
                            deletedString =
                                getString(R.string.and, deletedString, notDeletedString)
                        }
                        // One of deletedString or notDeletedString is non-null, if both are
                        // null it won't matter as it's an illegal case anyway
                        else if (deletedString == null) {
                            // Reached when only the active phrase exists. Both being null would
                            // give an empty string, but the sum check above rules that out.
                            deletedString = notDeletedString ?: ""
                        }
                        // The group name and the built phrase fill the dialog text.
                        getString(
                            R.string.delete_group_content_dialog_message,
                            selectedGroup.name,
                            deletedString
                        )
                    }
                    // The positive button hands this fragment and the selected record to
                    // DialogAction, which handles the deletion on click; cancel does nothing here.
                    AlertDialog
                        .Builder(requireContext())
                        .setTitle(getString(R.string.delete_group_dialog_title))
                        .setMessage(message)
                        .setPositiveButton(
                            R.string.delete,
                            DialogAction(
                                this,
                                4,
                                selectedGroup
                            )
                        )
                        .setNegativeButton(
                            R.string.cancel,
                            DialogClickListener2(9)
                        )
                        .show()
                }
                // Group is empty, remove it
                else groupViewModel.viewModelScope.launch {
                    // Runs in the view model's scope, so it is not cancelled with the fragment.
                    // The item is fetched again by id and passed to emitDeletedItem only if it is
                    // still found.
                    groupViewModel.repository.fetchItem(selectedGroupId)
                        ?.let { groupViewModel.repository.emitDeletedItem(it) }
                }
                // Both branches consume the click, whether or not a dialog is shown.
                true
            }

            else -> false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        groupArrayAdapter.saveState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_polyline_list, container, false)

    /**
     * Builds the list view each time a view is created and connects it to the adapter that already
     * exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lateinit var recyclerView: RecyclerView
        recyclerView = view.findViewById(R.id.preference_list)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(DividerItemDecoration(view.context))
        // Disable change animations as we use a fade in/fade out animation when an item is
        // selected
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Setting the adapter after the layout manager and decoration ensures the first layout
        // already uses them.
        recyclerView.adapter = groupArrayAdapter
        // Show the groups in the list
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed; each emitted list replaces the adapter's contents.
            groupViewModel.groups.collect { groupArrayAdapter.updateItems(it) }
        }
    }

    fun onSelectionChanged(hasSelected: Boolean) {}

    /**
     * Flips the row's selection, then invalidates the menu so onCreateOptionsMenu runs again and
     * re-evaluates the delete item.
     */
    override fun onItemClick(position: Int) {
        groupArrayAdapter.setItemChecked(
            position,
            !groupArrayAdapter.isItemSelected(position)
        )
        // Update menu icons if item selected
        activity?.invalidateOptionsMenu()
    }

    /**
     * Returning false leaves long presses unconsumed.
     */
    override fun onItemLongClick(position: Int): Boolean = false
}
