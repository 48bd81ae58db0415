/*
 * Gives the place list screen the persisted sort mode, the current place destination and a lazily
 * built sorted place list, on top of BaseTrackListViewModel's group and sharing support. Sort
 * changes are written to settings.placesSortMode, which sortModeFlow is built to observe.
 */
package app.base2

import androidx.lifecycle.viewModelScope
import app.destination.DestinationTracker
import app.destination.PlaceDestination
import app.inject.ItemRepository
import app.repository.GroupRepository
import app.data.PlaceRepository
import com.obrotia.maastokartat.preferences.preferenceStateFlow
import app.sharing.SharingHelper
import app.listing.LayerFlowState
import app.listing.invoke
import com.obrotia.maastokartat.preferences.AppPreferences
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

// View model of the place list.
class PlaceListViewModel @Inject constructor(
    private val settings: AppPreferences,
    val destinationTracker: DestinationTracker,
    private val placeRepository: PlaceRepository,
    groupRepository: GroupRepository,
    sharingHelper: SharingHelper,
    getVisiblePlaceListDataSortedUseCase: LayerFlowState
) : BaseTrackListViewModel(groupRepository, sharingHelper) {

    // Sort mode as stored in the settings
    val sortModeFlow = settings.preferenceStateFlow(settings::placesSortMode, viewModelScope)

    /**
     * No copy of the value is kept here; settings is the only store.
     */
    fun setSortMode(sortMode: Int) {
        settings.placesSortMode = sortMode
    }

    // Current destination, shared while there are subscribers
    val visiblePlaces = destinationTracker.destinationStateFlow
        .map { destination -> destination as? PlaceDestination }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            null
        )

    /**
     * The use case is only invoked when value is first read, and later reads reuse that result.
     */
    val placeListLazy = lazy {
        getVisiblePlaceListDataSortedUseCase()
    }

    // BaseTrackListViewModel
    override fun getRepository(): ItemRepository = placeRepository

    /**
     * The given ids go to emitDeletedIds in viewModelScope, so the call outlives the screen that
     * started it.
     */
    override fun applyTrackSelection(tracks: LongArray) {
        viewModelScope.launch {
            placeRepository.emitDeletedIds(tracks)
        }
    }
}
