package app.coordinates

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.GroupRepository
import app.data.TrackDao
import item.Group
import app.model.Place
import app.util.isValidLatLng
import app.flow2.toLatLng
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.location.LocationFactory
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.UiStatePreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for creating and editing a place.
 *
 * @constructor Init the ViewModel
 */
@HiltViewModel
class PlaceDetailsViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val settings: AppPreferences,
    private val uiStatePrefs: UiStatePreferences,
    private val placeRepository: TrackDao,
    private val groupRepository: GroupRepository,
    private val getLatestKnownLocationUseCase: LocationFactory,
) : ViewModel() {
    /**
     * A missing id falls back to 0, which is the marker for a new place, so an id of 0 is never
     * looked up in the repository.
     */
    private val placeId: Long =
        savedStateHandle.get<Long>(KEY_PLACE_ID) ?: ID_NEW_PLACE

    /**
     * Starts as null; place drops nulls, so collectors get nothing until init has loaded or built
     * a place.
     */
    private val placeMutableData =
        MutableStateFlow<Place?>(null)
    val place =
        placeMutableData.mapNotNull { it }
    /**
     * Holds the empty list until something collects it, so updatePlace then cannot match
     * input.groupId and uses the current group.
     */
    private val uiState =
        groupRepository.localSource.observeAll()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    init {
        val isNewPlace = savedStateHandle.get<Boolean>(KEY_FROM_DETAILS)
        viewModelScope.launch {
            // Initialize the place
            val existingPlace =
                if (placeId != ID_NEW_PLACE) {
                    // Only a real id is fetched; a null result falls through to building a new
                    // place.
                    placeRepository.fetchItem(placeId) as Place?
                } else {
                    null
                }
            // Set the place if it exists
            if (existingPlace != null) {
                // Return if the place already exists
                placeMutableData.value = existingPlace
                // A stored place is shown as-is: no default symbol or colour, and
                // coordinates_changed is not written.
                return@launch
            }

            // Initialize a new place if it does not exist in the db
            val blankPlace =
                Place().apply {
                    // Set the timestamp
                    timestamp = System.currentTimeMillis()

                    // A missing title gives an empty title rather than null.
                    val title =
                        savedStateHandle.get<String>("place_title")

                    // Set the title if it was provided
                    this.title = title ?: ""

                }

            // Use the group of the previous place or the current group
            val group =
                loadPlaceWithDelay()

            // Stays null when neither the previous nor the current group exists.
            blankPlace.groupId = group?.id

            // Get coordinates from the savedStateHandle
            val coordinatesLatitude =
                savedStateHandle.get<Double?>("place_latitude")
            // Both values must be present and pass isValidLatLng; otherwise the last tracked
            // location is used, and 0.0, 0.0 without one.
            val coordinatesLongitude =
                savedStateHandle.get<Double?>("place_longitude")

            // Initialize the coordinates
            val coordinates =
                if (coordinatesLatitude != null &&
                    coordinatesLongitude != null &&
                    isValidLatLng(coordinatesLatitude, coordinatesLongitude)
                ) {
                    LatLng(coordinatesLatitude, coordinatesLongitude)
                } else {
                    // If the coordinates were not provided, use the users last known location
                    LocationTrackingService
                        .lastLocation()
                        ?.toLatLng()
                        ?: LatLng(0.0, 0.0)
                }

            // Assign the coordinates to the place
            blankPlace.latLng = coordinates

            blankPlace.apply {
                symbol = Place.DEFAULT_SYMBOL
                color = Place.DEFAULT_COLOR
            }
            // Written before the place is published, so the flag is already set when place first
            // emits.
            savedStateHandle["coordinates_changed"] =
                blankPlace.isUnset()
            placeMutableData.value = blankPlace
        }
    }

    /**
     * Prefers the group saved by the last created place, falls back to the current group, and may
     * return null.
     */
    suspend fun loadPlaceWithDelay(): Group? {
        // Group that the previous place was saved to
        val prevGroupId = uiStatePrefs.prevPlaceGroupId

        // Fetch the previous place group
        val prevGroup = groupRepository.getGroup(prevGroupId)

        // If the group was not found, fall back to the current group
        return prevGroup ?: groupRepository.placeRepository.findCurrentGroup()
    }

    /**
     * Returns false only while no place has been loaded or built yet.
     */
    suspend fun updatePlace(input: PlaceEditData): Boolean {
        // Get the place
        val place = placeMutableData.value ?: return false

        // Get the current state
        val uiStateData = uiState.value

        // Get the current selected group
        val selectedGroup =
            uiStateData.firstOrNull { it.id == input.groupId }
                ?: groupRepository.placeRepository.findCurrentGroup()

        // Update the place
        place.apply {
            // Changes the object already held in placeMutableData; no new value is assigned, so
            // place does not emit again.
            title = input.title
            description = input.description
            // A group id not in the observed list is replaced by the current group.
            groupId = selectedGroup?.id
            symbol = input.symbol
            color = input.color
            url = input.url
            // A null latLng keeps the existing coordinates.
            latLng = input.latLng ?: place.latLng
        }

        // isUnset() chooses between creating and updating.
        if (place.isUnset()) {
            placeRepository.emitCreatedItem(place)
            // Save the groupId so it can be loaded in the viewModel init
            if (selectedGroup != null) {
                // Remembered only on creation, for loadPlaceWithDelay to reuse on the next new
                // place.
                uiStatePrefs.prevPlaceGroupId = selectedGroup.id
            }
        } else {
            placeRepository.emitUpdatedItem(place)
        }

        return true
    }

    companion object {
        const val KEY_PLACE_ID = "place_id"
        const val KEY_FROM_DETAILS = "from_details"

        // Place id used when no place id was given
        private const val ID_NEW_PLACE = 0L
    }
}
