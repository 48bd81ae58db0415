package app.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.PlaceRepository
import app.model.Place
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

/** The place preview map's view model (the graph's case 17): the place whose id the preview was opened with. */
@OptIn(ExperimentalCoroutinesApi::class)
class PlaceListViewModel2 @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val placeRepository: PlaceRepository,
) : MapStateViewModel(savedStateHandle) {

    /** The previewed place, or null while none is loaded. */
    val placesState: StateFlow<Place?> = previewItemId
        .flatMapLatest { id -> if (id is Long) placeRepository.observePlace(id) else flowOf(null) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    override val trackData: StateFlow<Any?> = placesState
}
