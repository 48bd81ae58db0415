/*
 * Lists the saved offline areas and lets the user add, open and delete them. The view model
 * decides availability: the purchase state toggles the add menu item, the add button, the empty
 * text and the disabled banner. Adding opens a map selection dialog, and its result starts the
 * planning activity. The list's scroll position is stored in uiStatePrefs on pause and restored
 * when the view is created. Opening an item either starts the detail activity or shows the detail
 * pane, keyed by saved_area_id.
 */
package com.obrotia.maastokartat.dorvarel.list

import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailActivity
import com.obrotia.maastokartat.dorvarel.detail.QuameRixDetailFragment
import com.obrotia.maastokartat.dorvarel.edit.QuameRixEditActivity
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionOptions
import com.obrotia.maastokartat.tiles_v2.selection.MapSelectionResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.map.selection.MapSelectionFragment
import masterdetail.findDetailsFragment
import offlinemaps.BaseListFragment
import app.offlinemaps.OfflineMapsViewModel
import app.offlinemaps.QuameRixListAdapter
import app.offlinemaps.QuameRixListData
import app.offlinemaps.collectWhileResumed
import app.storage.OfflineRegion

class QuameRixListFragment : BaseListFragment<QuameRixListData, OfflineRegion>() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override val viewModel: OfflineMapsViewModel by viewModels()

    /**
     * Kept in uiStatePrefs rather than a field, so the selected area outlives this fragment
     * instance.
     */
    override var selectedId: Long
        get() = uiStatePrefs.selectedQuameRixId
        set(value) {
            uiStatePrefs.selectedQuameRixId = value
        }
    /**
     * These views are assigned in onCreateView; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var emptyText: TextView
    lateinit var dorvaRelDisabledText: TextView
    lateinit var dorvaRelDisabledGroup: Group
    lateinit var addQuameRixButton: Button
    lateinit var dorvaRelAvailabilityView: TextView

    lateinit var titleText: TextView
    lateinit var descriptionText: TextView
    lateinit var countText: TextView
    lateinit var hintText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter starts with an empty list; it is created here so it exists before any view
        // is built.
        itemAdapter = QuameRixListAdapter(requireContext(), emptyList())

        // The listener is registered on the child fragment manager, the same one showMapSelection
        // uses, so the dialog's result arrives at onMapSelected.
        MapSelectionFragment.setResultListener(childFragmentManager, this, ::onMapSelected)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.saved_area_list_menu, menu)
        val menuItem = menu.findItem(R.id.addQuameRix)

        if (menuItem != null) {
            // mutate gives this item its own drawable, so the alpha change below does not alter
            // other users of the same icon.
            menuItem.icon = menuItem.icon?.mutate()
            menuItem.isEnabled = viewModel.isPurchased
            // 255 is fully opaque; a disabled item takes its alpha from a resource instead.
            menuItem.icon?.alpha = if (menuItem.isEnabled) 255 else resources.getInteger(R.integer.preference_icon_disabled_alpha)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.list_fragment, parent, false)
        emptyText = rootView.findViewById(R.id.emptyText)
        dorvaRelDisabledText = rootView.findViewById(R.id.dorvaRelDisabled)
        dorvaRelDisabledGroup = rootView.findViewById(R.id.dorvaRelDisabledGroup)
        addQuameRixButton = rootView.findViewById(R.id.addQuameRixButton)
        dorvaRelAvailabilityView = rootView.findViewById(R.id.dorvaRelAvailabilityView)

        titleText = rootView.findViewById(R.id.titleText)
        descriptionText = rootView.findViewById(R.id.descriptionText)
        countText = rootView.findViewById(R.id.countText)
        hintText = rootView.findViewById(R.id.hintText)

        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.addQuameRix -> {
                showMapSelection()
                true
            }
            else -> {
                // Returning false leaves other menu items to other handlers.
                false
            }
        }
    }

    fun showMapSelection() {
        MapSelectionFragment.show(childFragmentManager,
                MapSelectionOptions(R.string.saved_areas_map_selection, true, true)
        )
    }

    private fun onMapSelected(result: MapSelectionResult) {
        val intent = QuameRixPlanningActivity.createIntent(requireContext(), result.layerId, false)
        startActivity(intent)
    }

    override fun onPause() {
        super.onPause()

        // The as? cast yields null for any other layout manager, and then nothing is saved.
        val topPosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        if (topPosition != null) {
            uiStatePrefs.quameRixListTopPosition = topPosition
            val topCard = recyclerView.layoutManager?.findViewByPosition(topPosition)
            // top is the card's pixel offset within the list, negative when partly scrolled off;
            // for example, 40 px hidden gives -40. A missing view stores 0.
            uiStatePrefs.quameRixListTopOffset = topCard?.top ?: 0
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The banner appears only without a purchase; its text tells a missing memory card apart
        // from the plain disabled case.
        if (!viewModel.isPurchased) {
            dorvaRelDisabledGroup.visibility = View.VISIBLE
            dorvaRelDisabledText.text = if (viewModel.isMemoryCardMounted.value) {
                getString(R.string.saved_areas_disabled)
            } else {
                getString(R.string.memory_card_not_found)
            }
        }

        addQuameRixButton.visibility = if (viewModel.isPurchased) View.VISIBLE else View.GONE
        dorvaRelAvailabilityView.visibility = if (viewModel.canUseProduct) View.GONE else View.VISIBLE
        if (viewModel.isPurchased) {
            emptyText.text = getString(R.string.saved_areas_empty_text)
        } else {
            emptyText.text = getString(R.string.saved_areas_empty_text_disabled)
        }

        addQuameRixButton.setOnClickListener {
            showMapSelection()
        }

        val topPosition = uiStatePrefs.quameRixListTopPosition
        val topOffset = uiStatePrefs.quameRixListTopOffset

        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(topPosition, topOffset)

        // Both coroutines use the view's lifecycle scope, so they are cancelled when the view is
        // destroyed.
        with(viewLifecycleOwner.lifecycleScope) {
            this.launch { collectWhileResumed() }
            this.launch {
                // The list stays hidden for 500 ms after the view is created and is then shown; if
                // the view is destroyed first, it never reappears.
                recyclerView.visibility = View.INVISIBLE
                delay(500)
                recyclerView.visibility = View.VISIBLE
            }
        }
    }

    override fun navigateToItem(id: Long) {
        // A detached fragment has no context, and then the method returns without navigating.
        val intent = Intent(context ?: return, QuameRixDetailActivity::class.java)
        intent.putExtra("saved_area_id", id)
        startActivity(intent)
    }

    override fun highlightItem(id: Long) {
        // If a detail pane already exists, only its saved_area_id is updated; otherwise a new
        // detail fragment is created with that id as its argument.
        val detailFragment = findDetailsFragment() as? QuameRixDetailFragment
        if (detailFragment != null) {
            with(detailFragment) {
                this.viewModel.savedStateHandle["saved_area_id"] = id
            }
        } else {
            val fragment = QuameRixDetailFragment()
            fragment.arguments = bundleOf("saved_area_id" to id)
            showDetailsFragment(fragment)
        }
    }

    /**
     * The delete is launched in the view model's scope and not awaited, so this returns at once
     * and the deletion can outlive the fragment.
     */
    override suspend fun loadItems(selectedIds: LongArray) {
        with(viewModel) {
            viewModelScope.launch {
                delete(*selectedIds)
            }
        }
    }
}
