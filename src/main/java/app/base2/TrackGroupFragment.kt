/*
 * Track list fragment that shows tracks in a selectable list and opens or highlights a chosen
 * track's details. Its menu offers sorting, import, clearing the reference track and route
 * planning. A combined flow of the view model's sort mode and items drives the adapter, the
 * empty-list text and menu invalidation. Each invalidation rebuilds the menu's icons and titles
 * from the same view model state. The scroll position is saved to preferences on pause and
 * restored when the view is created.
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import app.billing.Products
import app.items.LongItem2
import app.items.TrackItem
import app.purchase.ProductDetailNavigator

import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.detail.TrackDetailActivity
import com.obrotia.maastokartat.item.detail.TrackDetailFragment
import com.obrotia.maastokartat.track.TrackPlanningActivity
import com.obrotia.maastokartat.utils.DeepLink

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TrackGroupFragment : BaseTrackFragmentBase<LongItem2, TrackItem>() {

    private val requestKey = "trackGroupRequest"

    private var trackAdapter: TrackGroupAdapter? = null

    /**
     * Scoped to the parent fragment when there is one, so other children of that parent share this
     * instance.
     */
    private val trackViewModel by viewModels<TrackListViewModel>(
        ownerProducer = { parentFragment ?: this })

    @Inject
    lateinit var showProductDetailDialogUseCase: ProductDetailNavigator

    override fun getRequestKey() = requestKey

    public override fun getTrackListViewModel() = trackViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val itemAdapter = TrackGroupAdapter(requireContext(), emptyList())
        this.trackAdapter = itemAdapter
        adapter = itemAdapter
        // Set once per fragment instance, so the adapter and action mode callback are kept when
        // only the view is recreated.
        actionModeCallback = TrackGroupActionModeCallback(this, trackViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_list_no_header, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated only in mode 1; in any other mode the fragment adds no items.
        if (preferences.getMode() == 1) {
            inflater.inflate(R.menu.menu_track_group, menu)

            val sortDateAsc = menu.findItem(R.id.action_date_descending)
            val sortDateDesc = menu.findItem(R.id.action_date_ascending)
            val sortDistanceAsc = menu.findItem(R.id.action_distance_descending)
            val sortDistanceDesc = menu.findItem(R.id.action_distance_ascending)
            val sortMenuItems = listOf(sortDateAsc, sortDateDesc, sortDistanceAsc, sortDistanceDesc)

            // Sort modes map to items as 0 date descending, 1 date ascending, 2 distance
            // descending and 3 distance ascending, the same values onOptionsItemSelected writes.
            // Any other value marks no item and leaves the title empty.
            val sortMenuItem = when (trackViewModel.sortMode.value) {
                0 -> sortDateAsc
                1 -> sortDateDesc
                2 -> sortDistanceAsc
                3 -> sortDistanceDesc
                else -> null
            }
            sortMenuItems.forEach { menuItem ->
                menuItem.setIcon(if (menuItem == sortMenuItem) R.drawable.ic_sort else R.drawable.ic_sort_off)
            }
            val currentSortMode = menu.findItem(R.id.action_date)
            currentSortMode.title = sortMenuItem?.title ?: ""
            val reference = menu.findItem(R.id.action_clear_reference)
            // Enabled only while a reference track is set; clearing it below invalidates the menu
            // so this is recomputed.
            reference.isEnabled = trackViewModel.referenceTrack.value != null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.action_date_ascending -> {
                trackViewModel.setTracksSortMode(1)
                true
            }
            R.id.action_date_descending -> {
                trackViewModel.setTracksSortMode(0)
                true
            }
            R.id.action_distance_ascending -> {
                trackViewModel.setTracksSortMode(3)
                true
            }
            R.id.action_distance_descending -> {
                trackViewModel.setTracksSortMode(2)
                true
            }
            R.id.action_open -> {
                openDocument()
                true
            }
            R.id.action_clear_reference -> {
                trackViewModel.referenceTrackStore.referenceTrackFlow.value = null
                activity?.invalidateOptionsMenu()
                true
            }
            R.id.action_plan_navigation -> {
                val application = trackViewModel
                // With the product, the previous planning track is cleared before the planner
                // starts. Without it, the product detail dialog opens with a deep link to the
                // planner.
                if (application.canUseProductUseCase.check(Products.PRODUCT)) {
                    application.appState.planningTrack = null
                    startActivity(Intent(activity, TrackPlanningActivity::class.java))
                } else {
                    activity?.let {
                        showProductDetailDialogUseCase.openProductDetailFrom(
                            it,
                            parentFragmentManager,
                            Products.PRODUCT.id,
                            DeepLink.Activity(TrackPlanningActivity::class.java.name)
                        )
                    }
                }
                true
            }
            else -> {
                false
            }
        }

    override fun onPause() {
        super.onPause()
        // Saves the first visible row and its top offset in pixels. For row 12 scrolled 40 px
        // above the top, this stores 12 and -40, which onViewCreated passes to
        // scrollToPositionWithOffset. Without a linear layout manager both values are 0.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        val position = layoutManager?.findFirstVisibleItemPosition() ?: 0
        preferences.trackListPosition = position
        val offset = layoutManager?.findViewByPosition(position)?.top ?: 0
        preferences.trackListOffset = offset
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val listPosition = preferences.trackListPosition
        val listOffset = preferences.trackListOffset
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(listPosition, listOffset)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is started and restarts on each return to
            // STARTED.
            viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                combine(
                    trackViewModel.sortMode, trackViewModel.items, ::Pair
                ).collect {
                    (sortMode, items) ->
                    if (sortMode != null) {
                        // A null sort mode leaves the adapter, title and bottom sheet untouched
                        // for that emission.
                        val itemAdapter = getItemAdapter()
                        itemAdapter.submit(items)
                        updateTitle()
                        // Bottom-sheet visibility is updated on the main thread, without a
                        // redispatch when already there.
                        withContext(Dispatchers.Main.immediate) {
                            updateBottomSheetVisibility()
                        }
                    }
                    // Runs for every emission, including one with a null sort mode, so
                    // onCreateOptionsMenu redraws the sort icons and the reference item from
                    // current state.
                    requireActivity().invalidateOptionsMenu()
                }
            }
        }
    }

    private suspend fun updateTitle() {
        // Only the empty-state text changes; an empty view that is not a TextView is left as it
        // is.
        val emptyTextView = emptyView as? TextView ?: return
        emptyTextView.text = if (trackViewModel.hasItems()) {
            getString(R.string.tracks_subtitle)
        } else {
            getString(R.string.tracks_subtitle_empty)
        }
    }

    override val detailsContainerId get() = R.id.content

    override fun getViewModel() = trackViewModel

    override fun getSelectedId() = preferences.selectedTrackId

    override fun setSelectedId(itemId: Long) {
        preferences.selectedTrackId = itemId
    }

    override fun navigateToItem(itemId: Long) {
        // Does nothing while the fragment is not attached to a context.
        val context = context ?: return
        startActivity(TrackDetailActivity.createIntent(context, itemId, true))
    }

    override fun highlightItem(itemId: Long) {
        (findDetailsFragment(this) as? TrackDetailFragment)?.run {
            // An open TrackDetailFragment is reused by pointing its map at the item; when none is
            // found, a new details fragment is shown.
            openMap(itemId)
        } ?: showDetailsFragment(TrackDetailFragment.newInstance(itemId))
    }
}
