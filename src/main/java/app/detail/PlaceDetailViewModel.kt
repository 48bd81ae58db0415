package app.detail

import android.location.Location
import androidx.lifecycle.SavedStateHandle
import com.obrotia.maastokartat.location.LocationTrackingService
import androidx.lifecycle.viewModelScope
import app.calmefen.SharingHelper
import app.data.PlaceRepository
import app.destination.DestinationTracker
import app.destination.PlaceDestination
import app.gpx.GpxItem
import app.location2.LastKnownLocationHolder
import app.map6.MapTargetPlace
import app.model.Place
import app.repository.GroupRepository
import com.obrotia.maastokartat.preferences.AppPreferences
import geo.AppState
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The place detail screen's view model (the graph's case 14, built there as `TrackRowListener`):
 * the place shown, whether it is the followed destination, and showing it on the map.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class PlaceDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val appState: AppState,
    val settings: AppPreferences,
    sharingHelper: SharingHelper,
    val groupRepository: GroupRepository,
    val placeRepository: PlaceRepository,
    val destinationTracker: DestinationTracker,
    val lastKnownLocationHolder: LastKnownLocationHolder,
) : TrackDetailBaseViewModel(savedStateHandle, sharingHelper) {

    /** The place of `item_id`, null while none is loaded. */
    val place: StateFlow<Place?> = itemIdFlow
        .flatMapLatest { id -> if (id == null) flowOf(null) else placeRepository.observePlace(id) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** True while this place is the destination followed. */
    val detailState: StateFlow<Boolean> = combine(destinationTracker.destinationStateFlow, itemIdFlow) { destination, id ->
        destination is PlaceDestination && destination.id == id
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** True while the place is being edited beside the detail (`edit_mode`). */
    val editMode: StateFlow<Boolean> = savedStateHandle.getStateFlow("edit_mode", false)

    /** The id of the place to follow as destination. */
    fun destinationItem(): Long = getItemId()

    /** Moves the main map to the place. */
    fun showOnMap() {
        val shown = place.value ?: return
        appState.mapTarget = MapTargetPlace(shown)
    }

    /** Deletes the place shown (the detail menu's delete, once confirmed). */
    fun deletePlace() {
        val shown = place.value ?: return
        viewModelScope.launch { placeRepository.emitDeletedItem(shown) }
    }

    override fun getTrackFlow(l: Long): Flow<GpxItem?> = placeRepository.observePlace(l)

    /** The screen's data of [trackItem] (a place): its group's name and its distance from the last known location. */
    override suspend fun saveTrack(trackItem: GpxItem): Any {
        val place = trackItem as Place
        val here = LocationTrackingService.lastLocation()
        val distance = if (here == null) Float.NaN else FloatArray(1).also {
            Location.distanceBetween(here.latitude, here.longitude, place.location.latitude, place.location.longitude, it)
        }[0]
        val groupName = place.groupId?.let { groupRepository.getGroup(it)?.title }
        return PlaceDetailUiData(
            place.id, place.title, place.description, place.url, place.symbol, place.color, groupName, place.location, distance,
        )
    }
}
