/*
 * Lists places through HiltGenericFragment, supplying its adapter, action-mode callback, view
 * models, selection storage and detail navigation. It adds a places menu for opening a document,
 * adding a place, clearing the tracked destination and choosing one of four sort modes, 0 to 3,
 * where the current mode gets the checked radio icon. The scroll position is written to
 * uiStatePrefs in onPause and read back in onViewCreated, so the list reopens at the same item and
 * pixel offset. Chosen places either open PlaceDetailActivity or show or update a
 * PlaceDetailFragment in the details container, depending on whether the base calls navigateToItem
 * or highlightItem.
 */
package app.base2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.model.Place
import app.items.LongItem
import app.base.BaseActivity
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.detail.PlaceDetailActivity
import com.obrotia.maastokartat.item.detail.PlaceDetailFragment
import com.obrotia.maastokartat.item.edit.PlaceEditActivity
import kotlinx.coroutines.launch

class PlaceListFragment :
    HiltGenericFragment<LongItem, Place>() {
    // The view model is lazily initialized when first accessed.
    val viewModel: PlaceListViewModel by viewModels()

    /**
     * One view model instance serves both as the track-list model here and as the count model from
     * getViewModel.
     */
    override fun getTrackListViewModel(): BaseTrackListViewModel = viewModel

    /**
     * Created in onCreate and also stored in the base's itemAdapter, so this fragment and the base
     * share one instance.
     */
    lateinit var placeAdapter: PlaceListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize adapter
        placeAdapter = PlaceListAdapter(requireContext(), emptyList())
        itemAdapter = placeAdapter

        // Initialize the Action Mode Callback
        actionModeCallback = FlowLauncher(this, viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_place_list, container, false)
    }

    // Request key used for the place group dialog result
    override fun getRequestKey(): String = "placeGroupRequest"

    // Update the text shown when the list is empty
    private suspend fun updateEmptyText() {
        // Returns without change when the empty view is absent or not a TextView.
        val emptyTextView = emptyView as? TextView ?: return
        // No places at all shows no_places; places that exist but none visible show
        // no_visible_places.
        emptyTextView.text =
            if (!viewModel.hasItems()) getString(R.string.no_places)
            else getString(R.string.no_visible_places)
    }

    // ==============================
    // Action bar menu methods
    // ==============================

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Entries are only added while the stored active tab index equals 0.
        if (uiStatePrefs.activeMapItemListTab == 0) {
            inflater.inflate(R.menu.menu_place_list_fragment_actions, menu)

            // Get the "Sort by" action item
            val sortMenu = menu.findItem(R.id.item_sort)

            // Sort mode menu items, indexed by sort mode
            val sortModeMenuItems = listOf(
                menu.findItem(R.id.menu_sort_by_name_asc),
                menu.findItem(R.id.menu_sort_by_name_desc),
                menu.findItem(R.id.menu_sort_by_distance_asc),
                menu.findItem(R.id.menu_sort_by_distance_desc)
            )
            // Get current sort mode once
            val selectedSortItem = when (viewModel.sortModeFlow.value) {
                // Sort mode values map one to one onto list indices; any other value gives null,
                // leaving all four icons unchecked and the sort title empty.
                0 -> sortModeMenuItems[0]
                1 -> sortModeMenuItems[1]
                2 -> sortModeMenuItems[2]
                3 -> sortModeMenuItems[3]
                else -> null
            }
            // Update icons
            sortModeMenuItems.forEach { menuItem ->
                menuItem.setIcon(
                    if (menuItem == selectedSortItem)
                        R.drawable.ic_radio_button_checked
                    else
                        R.drawable.ic_radio_button_unchecked
                )
            }
            // Example: sort mode 2 shows the distance-ascending item's title as the title of the
            // Sort by entry.
            sortMenu.title = selectedSortItem?.title ?: ""
            // Disable "track distance" menu item when there is no track tracking destination
            menu.findItem(R.id.item_stop_track_destination).isEnabled =
                viewModel.destinationTracker.currentDestination() != null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Handled by the base class's openDocument.
            R.id.item_drive -> {
                openDocument()
                return true
            }
            R.id.item_add_place -> {
                // Launch Add items activity
                startActivityOnce(Intent(activity, PlaceEditActivity::class.java))
                return true
            }
            R.id.item_stop_track_destination -> {
                // Update destination via viewModel
                viewModel.destinationTracker.setDestination(null)
                return true
            }
            R.id.menu_sort_by_name_asc -> {
                // Each sort entry persists its mode through the view model; the checked icon
                // follows when the menu is next built.
                viewModel.setSortMode(0)
                return true
            }
            R.id.menu_sort_by_name_desc -> {
                viewModel.setSortMode(1)
                return true
            }
            R.id.menu_sort_by_distance_asc -> {
                viewModel.setSortMode(2)
                return true
            }
            R.id.menu_sort_by_distance_desc -> {
                viewModel.setSortMode(3)
                return true
            }
        }
        // Unhandled items return false so other menu handlers can take them.
        return false
    }

    // ==============================
    // Lifecycle methods
    // ==============================

    override fun onPause() {
        super.onPause()
        // Save list scroll state in preferences
        val layoutManager = fastScrollRecyclerView.layoutManager
        val linearLayoutManager = layoutManager as? LinearLayoutManager
        // Falls back to position 0 when the layout manager is not a LinearLayoutManager.
        val firstVisibleItemPosition = linearLayoutManager?.findFirstVisibleItemPosition() ?: 0
        // The first visible row's top edge is negative when it is partly scrolled off. Example:
        // row 5 showing from 40 px above the list top stores 5 and -40, and the restore scrolls
        // back to exactly that point.
        val firstItemTopOffset =
            linearLayoutManager?.findViewByPosition(firstVisibleItemPosition)?.top ?: 0

        uiStatePrefs.placeListTopPosition = firstVisibleItemPosition
        uiStatePrefs.placeListTopOffset = firstItemTopOffset
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restore list scroll state from preferences
        val topPosition = uiStatePrefs.placeListTopPosition
        // Read here and applied straight away, so the saved position from the last onPause takes
        // effect on every new view.
        val topOffset = uiStatePrefs.placeListTopOffset

        (fastScrollRecyclerView.layoutManager as LinearLayoutManager)
            .scrollToPositionWithOffset(topPosition, topOffset)

        // updateEmptyText suspends, so it runs in the view lifecycle scope and is cancelled if the
        // view goes away first.
        viewLifecycleOwner.lifecycleScope.launch {
            updateEmptyText()
        }
    }

    override val detailsContainerId: Int get() = R.id.details_container

    override fun getViewModel(): BaseCountViewModel = viewModel

    /**
     * The selection lives in uiStatePrefs, so it outlasts this fragment and its view model.
     */
    override fun setSelectedId(selectedId: Long) {
        uiStatePrefs.selectedPlaceId = selectedId
    }

    override fun getSelectedId(): Long {
        return uiStatePrefs.selectedPlaceId
    }

    override fun navigateToItem(id: Long) {
        // Does nothing while the fragment has no context.
        context?.let {
            // The cast requires the host to be a BaseActivity.
            startActivityOnce(
                PlaceDetailActivity.createIntent(it as BaseActivity, id, true)
            )
        }
    }

    /**
     * An existing PlaceDetailFragment in the details container is reused through showPlace; if
     * none is found, a new one is created for the id.
     */
    override fun highlightItem(id: Long) {
        // Add or update detail fragment
        (findDetailsFragment(this) as? PlaceDetailFragment)?.run {
            showPlace(id)
        } ?: run {
            showDetailsFragment(
                PlaceDetailFragment.newInstance(id)
            )
        }
    }
}
