/*
 * Runs a place search from a text field, shows the combined results in a single-choice list, and
 * marks the chosen result on an embedded map. The query, selection and scroll live in
 * appState.searchState, so they outlast the view: onViewCreated restores them and onPause writes
 * them back. performSearch merges a place-name lookup with a geocoder lookup and refills the
 * shared results list on the main thread. Selecting a row updates the options menu, switches the
 * layout in setResultsVisible and places a marker through moveMapToResult, which only works after
 * setupMap has stored the map.
 */
package com.obrotia.maastokartat.search

import android.app.AlertDialog
import android.content.Context
import android.location.Geocoder
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.edit.PlaceEditActivity
import com.obrotia.maastokartat.utils.RecyclerViewWithEmpty
import com.obrotia.maps.LanmeRexMapOptions
import com.obrotia.maps.LanmeRexView as LanmeRexMapView
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import lanmerex.overlay.DelegatingMap
import lanmerex.overlay.DelegatingMarker
import lanmerex.overlay.MapMarkerOptions
import app.backup.BackupListAdapter
import lanmerex.CameraUpdates
import app.common.DividerItemDecoration
import app.common.LabelView
import app.common.NetworkConnectivityMonitor
import app.common.SelectionListener
import app.common.SelectionMode
import geo.AppState
import geocoding.SearchFunction
import app.mapcontrol.TileLayerManager
import app.map5.MapLayerViewModel
import app.map6.MapLayerState
import app.map6.MapTargetLatLng
import maputils.awaitMap as awaitMapReady
import ui.setMenuIcon
import app.model.Place
import com.obrotia.maastokartat.service.PlaceNamesService
import searchui.BaseFragment
import searchui.MapReadyListener
import searchui.SearchState
import kotlinx.coroutines.launch
import javax.inject.Inject

class SearchFragment : BaseFragment(), SelectionListener {

	@Inject
	lateinit var placeNamesService : PlaceNamesService

	@Inject
	internal lateinit var mapLayerController : TileLayerManager

	@Inject
	lateinit var appState : AppState

	@Inject
	lateinit var iconGenerator : LabelView

	@Inject
	lateinit var isNetworkAvailableUseCase: NetworkConnectivityMonitor

	private val viewModel : MapLayerViewModel by viewModels()
	private var map : DelegatingMap? = null
	lateinit var searchTerm: TextInputEditText
	lateinit var searchResultList: RecyclerViewWithEmpty
	lateinit var noSearchResults: TextView
	lateinit var searchButton: FloatingActionButton
	lateinit var progressBar: ProgressBar
	private lateinit var searchState: SearchState
	private var searchAdapter: BackupListAdapter? = null
	private var isTwoPane = true
	private var resultMarker: DelegatingMarker? = null
	private var needsRefresh = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		@Suppress("DEPRECATION")
		setHasOptionsMenu(true)

		// searchState is taken here, before onViewCreated runs, so the adapter is built over the
		// same results list that performSearch later clears and refills.
		searchState = appState.searchState
		isTwoPane = resources.getBoolean(R.bool.is_two_pane)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val view = inflater.inflate(R.layout.frag_search_map2, container, false)
		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		searchTerm = view.findViewById(R.id.searchTerm)
		searchResultList = view.findViewById(R.id.searchResultList)
		noSearchResults = view.findViewById(R.id.noSearchResults)
		searchButton = view.findViewById(R.id.search_button)
		progressBar = view.findViewById(R.id.progressSearch)
		// Only the keyboard's search action starts a search; returning false leaves every other
		// action to the default handling.
		searchTerm.setOnEditorActionListener { _, actionId, _ ->
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				performSearch()
				true
			} else false
		}
		val layoutManager = LinearLayoutManager(context)
		searchResultList.layoutManager = layoutManager
		searchResultList.setHasFixedSize(true)
		searchResultList.setEmptyView(noSearchResults)
		searchResultList.addItemDecoration(DividerItemDecoration(searchResultList.context))
		(searchResultList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
		val adapter = BackupListAdapter(
			view.context,
			searchState.results,
			false,
			1
		)
		adapter.listener = this@SearchFragment
		adapter.choiceMode = SelectionMode.SINGLE
		// The adapter's saved selection is restored first, then the position stored in searchState
		// is checked on top of it.
		adapter.restoreState(savedInstanceState)
		adapter.setItemChecked(searchState.selectedPosition, true)
		searchResultList.adapter = adapter
		searchAdapter = adapter
		// Restores the scroll position and pixel offset that onPause recorded.
		layoutManager.scrollToPositionWithOffset(
			searchState.firstVisiblePosition,
			searchState.topOffset
		)
		searchTerm.setText(searchState.query)
		// Puts the cursor after the restored query; null text gives position 0.
		searchTerm.setSelection(searchTerm.text?.length ?: 0)
		searchButton.setOnClickListener { performSearch() }

		// setupMap suspends until the map is ready, so it runs in the view lifecycle scope and is
		// cancelled if the view is destroyed first.
		viewLifecycleOwner.lifecycleScope.launch {
			setupMap(view.context, viewModel.mapLayerState)
		}
	}

	/**
	 * Builds the map from the camera and target in MapLayerState, waits for it to be ready, then
	 * binds layers and restores the selected result. It returns early if the view or its map
	 * container is gone.
	 */
	private suspend fun setupMap(context: Context, state : MapLayerState) {
		val container = view ?: return
		val mapContainer = container.findViewById<ViewGroup?>(R.id.mapContainer) ?: return

		val mapView = LanmeRexMapView(
			context = context,
			options = LanmeRexMapOptions(state.camera, state.target),
			lifecycleOwner = viewLifecycleOwner
		)
		mapView.layoutParams = FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.MATCH_PARENT
		)
		mapContainer.addView(mapView)
		val gmap = mapView.awaitMapReady()
		// If Fragment is still attached to Activity, do more setup
		if (isAdded) {
			// map is set only here, so moveMapToResult does nothing until this point.
			map = gmap
			gmap.addCallback(MapReadyListener(this))
			mapLayerController.bindMapLayer(gmap, viewModel, viewLifecycleOwner, false)

			// If a search result is selected, return focus to its marker
			val selectedResult : SearchResult? = searchAdapter?.getFirstSelectedItem()
			// When a selection survives in two-pane layout, the result view is shown without
			// animation and the camera jumps to the marker.
			if (selectedResult != null && isTwoPane) {
				setResultsVisible(true, false)
				moveMapToResult(selectedResult, false)
			} else {
				setResultsVisible(false, true)
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.menu_search, menu)
		val addAreaButton = menu.findItem(R.id.action_return_place)
		val addNoteButton = menu.findItem(R.id.action_create_note)
		setMenuIcon(addAreaButton, requireContext(), GoogleMaterial.Icon.gmd_place)
		// Both actions need a selection, so they appear only when at least one row is selected;
		// performSearch and onItemClick call invalidateOptionsMenu so this runs again.
		val selectionCount = searchAdapter?.selectedItems?.size() ?: 0
		addAreaButton.isVisible = selectionCount > 0
		addNoteButton.isVisible = selectionCount > 0
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// Only the adapter's selection goes into the bundle; the query and scroll travel through
		// searchState instead.
		searchAdapter?.saveState(outState)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.action_return_place -> {
				returnSelectedPlace()
				true
			}
			R.id.action_create_note -> {
				// The note is created from the first selected result's name and position; with no
				// selection the item is still reported as handled.
				val place = searchAdapter?.getFirstSelectedItem()
				if (place != null)
					startActivity(PlaceEditActivity.createIntent(requireContext(), null, place.name, place.latLng))
				true
			}
			else -> false
		}
	}

	override fun onPause() {
		super.onPause()
		// topOffset is the pixel top of the first visible row, e.g. a row scrolled 40 px above the
		// list stores -40; if that row has no view, 0 is stored.
		val layoutManager = searchResultList.layoutManager as LinearLayoutManager
		val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
		searchState.query = searchTerm.text.toString()
		searchState.selectedPosition = searchAdapter?.getFirstSelectedPosition() ?: 0
		searchState.firstVisiblePosition = firstVisiblePosition
		searchState.topOffset = layoutManager.findViewByPosition(firstVisiblePosition)?.top ?: 0
	}

	/**
	 * Hides the keyboard, shows a dialog and stops when offline, then runs both lookups. An empty
	 * query does nothing past the connectivity check.
	 */
	private fun performSearch() {
		// Hide keyboard
		val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		val focusView = activity?.currentFocus
		// The keyboard is hidden only when the search field holds focus.
		if (focusView === searchTerm) {
			imm.hideSoftInputFromWindow((focusView as TextInputEditText).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
			searchTerm.clearFocus()
		}
		// Check Internet connectivity
		if (!isNetworkAvailableUseCase.isConnected) {
			AlertDialog.Builder(activity)
				.setTitle(R.string.connectionError)
				.setMessage(R.string.noInternetConnection)
				.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
				.create().show()
			return
		}

		val query = searchTerm.text.toString()
		if (query.isNotEmpty()) {
			// Determine query type
			val position: Observable<List<SearchResult>>
			val address: Observable<List<SearchResult>>

			// Queries containing digits skip the place name search
			if (query.matches(".*\\d+.*".toRegex()))
				position = Observable.just(ArrayList())
			else {
				// Splits on a comma with optional spaces or on whitespace, so "Koli, Lieksa" gives
				// name "Koli%" and municipality "Lieksa%"; a single word leaves municipality null.
				val elements = query.split("(,\\s*|\\s+)".toRegex())
				if (elements.isNotEmpty()) {
					val municipality = if (elements.size > 1 && !TextUtils.isEmpty(elements[1])) elements[1] + "%" else null
					position =
						placeNamesService
							.search(SearchQuery(elements[0] + "%", municipality))
				}
				else position = Observable.empty()
			}
			// The geocoder lookup runs only when the platform reports a Geocoder; otherwise that
			// source emits one empty list.
			address = if (Geocoder.isPresent())
				Observable.create(SearchFunction(this, query))
			else
				Observable.just(emptyList())


			// Combine the results
			Observable.merge(position, address)
				.map { results -> results.sortedBy { it.name } }
				.toList()
				.compose(AndroidLifecycle.createLifecycleProvider(this).bindToLifecycle<List<List<SearchResult>>>())
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe { progressBar.visibility = View.VISIBLE }
				.doFinally { progressBar.visibility = View.GONE }
				.subscribe({ results ->
					searchState.results.clear()
					// Each source's list is sorted by name on its own and appended in arrival
					// order, so results are grouped by source rather than sorted as a whole. The
					// list is changed in place because the adapter holds the same object.
					searchState.results.addAll(results.flatten())
					searchAdapter?.notifyDataSetChanged()
					activity?.invalidateOptionsMenu()
				}, { error ->
					Toast.makeText(context, error.localizedMessage, Toast.LENGTH_SHORT).show()
				})
		}
	}

	/**
	 * Toggles the clicked row and compares the selection before and after. With a selection in
	 * two-pane layout it shows the results, scrolls to the row and moves the map, animating only
	 * when one selection replaces another; otherwise it shows the placeholder.
	 */
	override fun onItemClick(position: Int) {

		val selectedBefore = searchAdapter?.getFirstSelectedItem()

		searchAdapter?.setItemChecked(position, !(searchAdapter?.isItemSelected(position) ?: false))

		activity?.invalidateOptionsMenu()

		val selectedNow = searchAdapter?.getFirstSelectedItem()

		if (selectedNow != null && isTwoPane) {
			setResultsVisible(true, true)
			searchResultList.layoutManager?.scrollToPosition(searchAdapter?.getFirstSelectedPosition() ?: RecyclerView.NO_POSITION)
			moveMapToResult(selectedNow, selectedBefore != null)
		} else {
			setResultsVisible(false, true)
		}
	}

	override fun onItemLongClick(position: Int) : Boolean {
		// Long clicks are not consumed.
		return false
	}

	/**
	 * Hands the first selected result to appState as the chosen place and closes the activity;
	 * without a selection nothing happens.
	 */
	private fun returnSelectedPlace() {
		val selected = searchAdapter?.getFirstSelectedItem()
		if (selected != null) {
			appState.selectedPlace = MapTargetLatLng(selected.latLng, selected.name)
			activity?.finish()
		}
	}

	/**
	 * Swaps the root ConstraintLayout between the result view and the map placeholder by editing a
	 * cloned ConstraintSet. The placeholder becomes GONE when isVisible is true. Nothing happens
	 * if the root is not a ConstraintLayout.
	 */
	private fun setResultsVisible(isVisible: Boolean, animated: Boolean) {
		val searchRoot = view as? ConstraintLayout ?: return


		// The transition must begin before the constraints change so it can capture the old layout
		// and animate fade and bounds together.
		if (animated) {
			val enterTransition = androidx.transition.TransitionSet()
			enterTransition.ordering = androidx.transition.TransitionSet.ORDERING_TOGETHER
			enterTransition.addTransition(androidx.transition.Fade())
			enterTransition.addTransition(androidx.transition.ChangeBounds())
			androidx.transition.TransitionManager.beginDelayedTransition(searchRoot, enterTransition)
		}
		val constraintSet = ConstraintSet()
		constraintSet.clone(searchRoot)
		// Layouts without a detailsContainer also drop one constraint, which depends on whether
		// the results are being shown or hidden.
		if (searchRoot.findViewById<View>(R.id.detailsContainer) == null) {
			if (isVisible)
				constraintSet.clear(R.id.mapContainer, ConstraintSet.TOP)
			else
				constraintSet.clear(ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
		}
		val visibility = if (isVisible) View.GONE else View.VISIBLE
		constraintSet.getConstraint(R.id.mapPlaceholder).propertySet.visibility = visibility
		constraintSet.applyTo(searchRoot)
		searchRoot.setConstraintSet(null)
		searchRoot.requestLayout()
	}

	/**
	 * Drops a default-styled label anchored at its bottom centre (0.5, 1) on the result, then
	 * zooms to 13.1 around it, either animating for 500 ms or jumping.
	 */
	private fun moveMapToResult(result: SearchResult, animate: Boolean) {
		val map = this.map ?: return

		// Removing the old marker first keeps at most one result marker on the map.
		resultMarker?.remove()

		resultMarker = map.createMarker(MapMarkerOptions(result.latLng, iconGenerator.createLabel(
			Place.DEFAULT_COLOR, Place.DEFAULT_SYMBOL, ""), Pair(0.5f, 1f)))

		val update = CameraUpdates.newLatLngZoom(result.latLng, 13.1f)
		if (animate)
			map.delegate.animateCamera(update, 500, null)
		else
			map.delegate.moveCamera(update)
	}

	companion object
}
