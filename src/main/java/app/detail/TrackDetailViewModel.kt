/*
 * Injected view model that supplies track data to PagingViewModel: item flows come from
 * TrackRepository, and the visible list is the use case's current sorted list value wrapped in
 * MappedFlow.
 */
package app.detail

import androidx.lifecycle.SavedStateHandle
import app.data.db.LocalTrackDataSource
import app.data.TrackRepository
import app.gpx.GpxItem
import app.persistence.generated.MappedFlow
import app.listing.TrackModule
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class TrackDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val trackRepository: TrackRepository,
    val getVisibleTrackListDataSortedUseCase: TrackModule
) :
    PagingViewModel(savedStateHandle) {
    override fun itemFlow(l: Long): Flow<GpxItem?> {
        return this.trackRepository.getItemFlow(l)
    }

    override fun visibleItemsFlow(): Flow<*> {
        // The sorted list's value is read once, when this method is called.
        val value1 = getVisibleTrackListDataSortedUseCase.sortedListFlow.value as Flow<*>
        return MappedFlow(value1, 5)
    }

    override suspend fun getTypeStringRes(l: Long): Int {
        val g = (this.trackRepository.localDataSource as LocalTrackDataSource).dao.getItemType(l)
        // Items whose stored type is 2 get one string resource, and every other type gets the
        // other.
        return if (g != 2) 2131952497 else 2131952472
    }
}
