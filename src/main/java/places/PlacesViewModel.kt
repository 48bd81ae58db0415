package places

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.LabelView
import app.destination.DestinationTracker
import app.listing.PrefetchState
import app.model.Place
import com.obrotia.maastokartat.preferences.AppPreferences
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import placedraft.PlaceDraft

/**
 * The places drawn on the map and the one selected there (the graph's case 18, built there as
 * `PlacePickerViewModel`); [labelView] draws their labels.
 */
class PlacesViewModel @Inject constructor(
    val labelView: LabelView,
    val settings: AppPreferences,
    val destinationTracker: DestinationTracker,
    val prefetchState: PrefetchState,
) : ViewModel() {

    /** The saved places, as the place table holds them. */
    val places: StateFlow<List<Place>> = prefetchState.placeRepository.localSource.observeAll()
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val selectedPlace = MutableStateFlow<Place?>(null)

    /** The place selected on the map, null when none is. */
    val selected: StateFlow<Place?> = selectedPlace.asStateFlow()

    fun select(place: Place) {
        selectedPlace.value = place
    }

    fun clearSelection() {
        selectedPlace.value = null
    }

    private val shownDraft = MutableStateFlow<PlaceDraft?>(null)

    /** The unsaved place shown on the map, null when none is. */
    val draft: StateFlow<PlaceDraft?> = shownDraft.asStateFlow()

    fun showDraft(placeDraft: PlaceDraft) {
        shownDraft.value = placeDraft
    }
}
