/*
 * View model for the track list. It supplies the track repository to the base class and exposes
 * the sort mode and the reference track flow. A selection is applied by fetching the tracks in
 * viewModelScope and passing them to the delete use case. Removal from groups passes every fetched
 * track to a flag callback. Sort mode writes go to settings, the same property that tracksSortMode
 * is built from.
 */
package app.base2

import androidx.lifecycle.viewModelScope
import app.listing.TrackModule
import com.obrotia.maastokartat.preferences.preferenceStateFlow
import app.inject.ForEachFetchedItem
import app.inject.ItemRepository
import app.inject.local.LocalItemDataSourceImpl
import app.items.FlagItemCallback
import app.purchase.CanUseProductUseCase
import app.repository.GroupRepository
import app.data.TrackRepository
import app.track.TrackDataHolder
import app.track3.DeleteTracksUseCase
import app.calmefen.SharingHelper
import com.obrotia.maastokartat.preferences.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import geo.AppState
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class TrackListViewModel @Inject constructor(
    val appState: AppState,
    private val settings: AppPreferences,
    val referenceTrack: TrackDataHolder,
    private val trackRepository: TrackRepository,
    groupRepository: GroupRepository,
    sharingHelper: SharingHelper,
    getVisibleTrackListDataSortedUseCase: TrackModule,
    private val deleteTrackUseCase: DeleteTracksUseCase,
    val canUseProductUseCase: CanUseProductUseCase
) : BaseTrackListViewModel(groupRepository, sharingHelper) {

    /**
     * Built from the same settings property that setTracksSortMode writes.
     */
    val tracksSortMode = settings.preferenceStateFlow(settings::tracksSortMode, viewModelScope)
    
    // Expose common flows
    val referenceTrackAccessor = referenceTrack.trackDataFlow

    /**
     * Supplies the repository that the base class reads, so its sharing and group updates work on
     * tracks.
     */
    override fun getRepository(): ItemRepository = trackRepository

    /**
     * Lazy, so the use case is invoked once on first access and that result is kept.
     */
    val visibleTracks by lazy { getVisibleTrackListDataSortedUseCase() }

    // Loads the given tracks and deletes them
    override fun applyTrackSelection(trackIds: LongArray) {
         // Launched in viewModelScope, so the call returns at once and the work is cancelled if
         // the view model is cleared.
         viewModelScope.launch {
            val selection = trackIds.toList()
            // The vararg spread keeps the order of trackIds in the fetched list.
            val tracks = (trackRepository.localDataSource as LocalItemDataSourceImpl).fetchItems(*selection.toLongArray())
            deleteTrackUseCase.removeAllTracks(tracks as List<app.events.Event>)
         }
    }

    suspend fun deleteFromGroups(trackIds: LongArray, deleteAll: Boolean) {
        val tracks = trackIds.toList()
        val gr = trackRepository 
        
        // deleteAll is passed to FlagItemCallback, and every fetched track goes through that
        // callback.
        gr.runWithScope(ForEachFetchedItem(gr, tracks, FlagItemCallback(4, deleteAll)))
    }

    fun setTracksSortMode(sortMode: Int) {
        settings.tracksSortMode = sortMode
    }
}
