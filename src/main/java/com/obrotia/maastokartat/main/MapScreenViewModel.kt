@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.obrotia.maastokartat.main

import android.content.Intent
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.destination.DestinationTracker
import app.destination.DestinationWithData
import app.map.selection.MapSelectionFragment
import app.map5.applyRotateMap
import app.map5.setFollow
import com.obrotia.maastokartat.help.HelpActivity
import com.obrotia.maastokartat.preferences.SettingsActivity
import com.obrotia.maastokartat.search.SearchActivity
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import overlay.OverlayState
import androidx.lifecycle.viewModelScope

/** What the map screen keeps across configuration changes: the search field, its query and the bottom sheet. */
class MapScreenState : ViewModel() {
    val searchOpen = MutableStateFlow(false)
    val searchQuery = MutableStateFlow("")
    val sheetVisible = MutableStateFlow(false)
    val hasSearchResults: StateFlow<Boolean> =
        searchQuery.map { it.isNotBlank() }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    // The top bar gives way to the search field
    val topBarShown: StateFlow<Boolean> = searchOpen.map { !it }.stateIn(viewModelScope, SharingStarted.Eagerly, true)
}

/** The steps of the map screen's controls, on the fragment's map view model and camera and the screen's [state]. */
class MapScreenViewModel(private val fragment: MapFragment, private val state: MapScreenState) {
    val searchOpen: StateFlow<Boolean> get() = state.searchOpen
    val hasSearchResults: StateFlow<Boolean> get() = state.hasSearchResults
    val topBarShown: StateFlow<Boolean> get() = state.topBarShown
    val sheetVisible: StateFlow<Boolean> get() = state.sheetVisible
    val followingLocation: Flow<Boolean> get() = fragment.mapViewModel.followLocationActive

    /** The map layers the screen was opened with; the layer sheet opens on them. */
    val mapStyle: StateFlow<List<String>> = MutableStateFlow(fragment.cameraViewModel.layerIds)

    fun zoomIn() = fragment.mapViewModel.zoomIn()

    fun zoomOut() = fragment.mapViewModel.zoomOut()

    /** The map stops turning with the heading. */
    suspend fun resetBearing() = fragment.mapViewModel.applyRotateMap(false, true)

    fun setFollowLocation(follow: Boolean) = fragment.mapViewModel.setFollow(follow)

    /** Opens the layer selection dialog, whose chosen layer the map settings keep and the map shows. */
    fun showLayers(layerIds: List<String>) = MapSelectionFragment.showDefault(fragment.childFragmentManager)

    /** Moves the camera to the destination, when its position is known. */
    fun showDestination(destination: DestinationWithData) {
        val latLng = destination.latLng ?: return
        fragment.mapViewModel.setFollow(false)
        // through the map's commands (MapFragment hands them to handleMapRequest): the fragment's camera moves are protected
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.mapViewModel.mapCommandEvents.emit(app.map6.MapTargetLatLng(latLng))
        }
    }

    fun search(query: String) {
        state.searchQuery.value = query
    }

    /** The search control opens the place-name search screen (search.SearchActivity). */
    fun setSearchOpen(open: Boolean) {
        if (open) return fragment.startActivity(Intent(fragment.requireContext(), SearchActivity::class.java))
        state.searchOpen.value = open
        if (!open) state.searchQuery.value = ""
    }

    fun openSettings() = fragment.startActivity(Intent(fragment.requireContext(), SettingsActivity::class.java))

    fun openInfo() = fragment.startActivity(Intent(fragment.requireContext(), HelpActivity::class.java))

    fun showSheet() {
        state.sheetVisible.value = true
    }

    fun hideSheet() {
        state.sheetVisible.value = false
    }
}

val MapFragment.mapScreenViewModel: MapScreenViewModel
    get() = MapScreenViewModel(this, ViewModelProvider(this)[MapScreenState::class.java])

/** Keeps an [OverlayState] at the height of the system bars under the map screen. */
class OverlayInsets(private val fragment: MapFragment) {
    suspend fun attach(state: OverlayState) {
        val view = fragment.requireView()
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            state.bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }
        ViewCompat.requestApplyInsets(view)
        try {
            awaitCancellation()
        } finally {
            ViewCompat.setOnApplyWindowInsetsListener(view, null)
        }
    }
}

val MapFragment.overlayViewModel: OverlayInsets get() = OverlayInsets(this)

val DestinationTracker.destination: StateFlow<DestinationWithData?> get() = destinationFlow

fun DestinationTracker.clear() = setDestination(null)
