package app.base2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.common.DividerItemDecoration
import app.common.IdentifiedAdapter
import app.common.IdentifiedItem
import app.common.SelectionListener
import app.common.SelectionMode
import app.common.TimeProvider
import app.flow2.getOrCreateLifecycleScope
import app.logging.Log2
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.utils.RecyclerViewWithEmpty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Common functionality for all fragments displaying a list of items.
 */
abstract class ItemListFragment<T : TimeProvider, I: IdentifiedItem> : BaseFragment(),
    SelectionListener {

    /**
     * Opens the item on its own screen; this is used only when there is no details pane.
     */
    abstract fun navigateToItem(itemId: Long)
    abstract suspend fun loadItems(ids: LongArray): List<I>
    /** Deletes the items of [ids] (the delete confirmation of the selection action mode). */
    open suspend fun deleteItems(ids: LongArray) {
        // By default this only publishes the ids to the repository; subclasses may override it.
        getViewModel().repository.emitDeletedIds(ids)
    }
    abstract fun highlightItem(selectedId: Long)
    abstract fun setSelectedId(selectedId: Long)
    abstract fun getSelectedId(): Long
    abstract fun getViewModel(): BaseCountViewModel

    /** UI element for displaying a hint when no items are available. */
    lateinit var emptyView: View
    /** UI element for list of items. */
    lateinit var recyclerView: RecyclerViewWithEmpty
    /** Adapter for providing data for item list. */
    lateinit var itemAdapter: IdentifiedAdapter
    /** Action mode callback for active selection. */
    var actionModeCallback: ItemSelectionCallback? = null
    /** Fragment manager holding the details fragment, if there is a details pane. */
    var detailsFragmentManager: FragmentManager? = null
    /** Whether frame for showing item details is active. */
    var hasDetailPane: Boolean = false
    /** Whether the selection action mode is currently active. */
    val actionModeActive = MutableStateFlow(false)

    /**
     * The tag used here must match the one used in showDetailsFragment and clearDetails.
     */
    companion object {
        /**
         * Returns nested details fragment instance managed by this itemListFragment, if any.
         */
        fun findDetailsFragment(
            itemListFragment: ItemListFragment<*, *>
        ) = itemListFragment.detailsFragmentManager?.findFragmentByTag("item_details_fragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true)
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // The manager is chosen again from the new layout in onViewCreated, so it is not kept once
        // the view is gone.
        detailsFragmentManager = null
    }

    final override fun onResume() {
        super.onResume()
        // A restored MULTIPLE choice mode with no active action mode means the selection survived
        // but its action mode did not, so the action mode is started again.
        if (actionModeCallback != null &&
            itemAdapter.choiceMode == SelectionMode.MULTIPLE &&
            !actionModeActive.value) {
            // If ActionMode is not active already, start it again.
            activity?.startActionMode(actionModeCallback)
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        // Saves the adapter's selection so onViewCreated can restore it.
        itemAdapter.saveState(outState)
    }

    /**
     * Initialize and restore common details fragment for tablet layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The details pane is looked up in order: this fragment's layout, then the parent
        // fragment's layout, then the activity content, but only when not nested. The first match
        // decides which manager hosts the details.
        val parent = parentFragment
        // Check if view with details fragment view id exist.
        if (view.findViewById<View?>(detailsContainerId) != null) {
            // Use child fragment manager for nested details fragment
            detailsFragmentManager = childFragmentManager
            hasDetailPane = true
        }
        // Fragment itself is nested in other fragment, check if
        // parent fragment has details fragment.
        else if (parent != null &&
            parent.view?.findViewById<View?>(detailsContainerId) != null) {
            // Use parent fragment manager for nested details fragment
            detailsFragmentManager = parentFragmentManager
            hasDetailPane = true
        }
        // Fragment is not nested: see if the activity has details layout
        // directly on it
        else if (parent == null && activity
                ?.findViewById<View?>(android.R.id.content)
                ?.findViewById<View?>(detailsContainerId) != null) {
            // Use parent fragment manager for details fragment
            detailsFragmentManager = parentFragmentManager
            hasDetailPane = true
        }
        else {
            detailsFragmentManager = null
            hasDetailPane = false
        }

        // Initialize UI widgets
        emptyView = view.findViewById(R.id.empty_view)
        recyclerView = view.findViewById(R.id.recycler_view)

        // The empty hint stays invisible until submitItems runs, so it is not shown before the
        // first load.
        with(recyclerView) {
            // Initialize and style UI widgets
            emptyView.alpha = 0f
            val layoutManager = LinearLayoutManager(context)
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context))
            val animator = itemAnimator
            if (animator is androidx.recyclerview.widget.SimpleItemAnimator)
                // Without change animations, rebinding a single row does not cross-fade it.
                animator.supportsChangeAnimations = false
            setAdapter(itemAdapter)
            setEmptyView(emptyView)

            // Restore selection if available.
            itemAdapter.listener = this@ItemListFragment
            savedInstanceState?.let { itemAdapter.restoreState(it) }
            // A restored MULTIPLE mode is kept so that onResume can restart the action mode.
            // Otherwise the mode follows the layout: SINGLE with a details pane, NONE without.
            if (itemAdapter.choiceMode != SelectionMode.MULTIPLE) {
                itemAdapter.choiceMode =
                    if (hasDetailPane) SelectionMode.SINGLE
                    else SelectionMode.NONE
            }

            // Collection is bound to the view lifecycle, so it ends with the view. Each emission
            // reloads every item for the ids it lists.
            getOrCreateLifecycleScope(viewLifecycleOwner).launch {
                getViewModel().tracks.collect { tracks ->
                    val ids = tracks.map { track -> track.id }.toLongArray()
                    val list = loadItems(ids)
                    submitItems(list)
                }
            }

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
    }

    /**
     * Shows the given items and restores or removes the details
     * for the selected item.
     */
    fun submitItems(items: List<I>) {
        itemAdapter.items = items
        itemAdapter.notifyDataSetChanged()
        // The empty hint becomes visible only once data has been delivered.
        emptyView.alpha = 1f

        // Check if details fragment for selected track should
        // be restored or removed.
        val selectedId = getSelectedId()
        // Details are kept only if a pane exists, a selection is stored and the item is still in
        // the new list. If the item is gone, showDetailsFor resets the stored id to -1.
        if (hasDetailPane &&
            selectedId != -1L &&
            showDetailsFor(selectedId)) {
            val position = itemAdapter.indexOfId(selectedId)
            itemAdapter.setItemChecked(position, true)
        }
        else {
            // In MULTIPLE mode the checks are left alone so a running action mode keeps its
            // selection.
            clearDetails()
            if (itemAdapter.choiceMode != SelectionMode.MULTIPLE)
                itemAdapter.clearSelection()
        }
    }

    /**
     * Shows details for item with specified id and returns `true` on success.
     * Returns `false` if details for specified item are not available.
     */
    fun showDetailsFor(itemId: Long): Boolean {
        // -1 means no selection. An id the adapter does not contain resets the stored id to -1 and
        // returns false.
        if (hasDetailPane) {
            if (itemAdapter.findItemById(itemId) != null) {
                // Show selected track
                setSelectedId(itemId)
                highlightItem(itemId)
                return true
            }
            // Selected track not available
            else
                setSelectedId(-1)
        }
        return false
    }

    /**
     * Handles single clicks on list items depending on current context.
     */
    final override fun onItemClick(position: Int) {
        // Clicks on positions without an item are ignored.
        val item = itemAdapter.getItem(position) as T? ?: return
        val callback = actionModeCallback
        // If multiple selection is active, select item...
        if (callback != null && actionModeActive.value) {
            // Toggle checked state
            itemAdapter.setItemChecked(
                position,
                !itemAdapter.isItemSelected(position)
            )
            // Check if items details are currently shown.
            if (hasDetailPane) {
                // The checked state was just toggled, so this reads the new state.
                if (itemAdapter.isItemSelected(position))
                    // Show details fragment for that item
                    showDetailsFor(item.timeMillis)
                // Clear details if they are shown for this item.
                else if (getSelectedId() == item.timeMillis)
                    clearDetails()
            }
            // Exit selection mode if selection is empty
            if (itemAdapter.selectedItems.size() == 0)
                // Unchecking the last item ends selection mode, and onDestroyActionMode then
                // restores the normal choice mode.
                callback.actionMode?.finish()
            // Update selection count in title
            else
                callback.updateTitle()
        }
        // Selection mode is NOT active
        else {
            // No details fragment (phone view) : Show activity for details
            if (!hasDetailPane)
                navigateToItem(item.timeMillis)
            // Has details fragment (horizontal mode = tablet view) : Show details fragment
            else {
                itemAdapter.setItemChecked(position, true)
                showDetailsFor(item.timeMillis)
            }
        }
    }

    /**
     * Handles long clicks on list items depending on current context.
     */
    final override fun onItemLongClick(position: Int): Boolean {
        // Without a selection callback, long clicks are reported as unhandled.
        val callback = actionModeCallback ?: return false
        if (!actionModeActive.value) {
            // Activate selection mode with selected item checked
            itemAdapter.choiceMode = SelectionMode.MULTIPLE
            // The item is checked before the action mode starts, so the title set in
            // onCreateActionMode already counts it.
            itemAdapter.setItemChecked(position, true)

            // Show associated details fragment if it has been initialized already.
            if (hasDetailPane) {
                val itemId = itemAdapter.getItemId(position)
                showDetailsFor(itemId)
            }
            // Start the selection action mode
            activity?.startActionMode(callback)
            return true
        }
        // When selection mode is already active, the long click is not consumed.
        return false
    }

    /**
     * Subclasses using another container id override this; pane detection and all detail
     * transactions use it.
     */
    open val detailsContainerId: Int
        get() = R.id.item_details

    /**
     * Shows specified fragment as details for the currently
     * selected item. Only works when a details pane exists.
     */
    fun showDetailsFragment(fragment: BaseFragment) {
        // Does nothing when the fragment is not added or there is no details pane manager.
        if (!isAdded) return
        detailsFragmentManager?.let { manager ->
            val fragmentTransaction: FragmentTransaction = manager.beginTransaction()
            // Replace details fragment with new instance
            fragmentTransaction.replace(
                detailsContainerId, fragment, "item_details_fragment"
            )
            // Commit changes
            fragmentTransaction.commit()
        }
    }

    /**
     * Clear visible details fragment, if it exists.
     */
    fun clearDetails() {
        // The stored selection is cleared even when the fragment is not added.
        setSelectedId(-1)
        // The details fragment can live in either manager, depending on which branch of
        // onViewCreated matched, so both are searched by tag.
        if (isAdded) {
            // Remove details fragment when nested inside this fragment
            childFragmentManager.findFragmentByTag("item_details_fragment")?.let {
                with(childFragmentManager.beginTransaction()) {
                    Log2.log("Removing child details fragment")
                    remove(it)
                    commit()
                }
            }

            // Alternatively remove details fragment added directly to parent activity
            parentFragmentManager.findFragmentByTag("item_details_fragment")?.let {
                with(parentFragmentManager.beginTransaction()) {
                    Log2.log("Removing parent details fragment")
                    remove(it)
                    commit()
                }
            }
        }
    }
}
