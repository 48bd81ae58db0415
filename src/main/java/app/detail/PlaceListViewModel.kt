/*
 * Pager view model for places. Detail is observed from the track DAO by id, item ids come from the
 * sorted visible places passed through MappedFlow, and every id gets the same title resource.
 */
package app.detail

import androidx.lifecycle.SavedStateHandle
import app.persistence.generated.MappedFlow
import app.repository.TrackDao
import app.listing.LayerFlowState
import app.listing.sortedPlaces
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PlaceListViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val placeRepository: TrackDao,
  private val getVisiblePlaceListDataSortedUseCase: LayerFlowState,
) : PagingViewModel(savedStateHandle) {
  /**
   * Ignores id and always returns one fixed string resource id.
   */
  override suspend fun loadPlaceDetail(id: Long): Int {
    return 2131952481
  }

  override fun observeDetail(id: Long): Flow<Any?> {
    return placeRepository.observePlace(id)
  }

  override fun observeItemIds(): Flow<List<Long>> {
    val repeat = getVisiblePlaceListDataSortedUseCase.sortedPlaces
    // MappedFlow with 4 over the sorted places; its output is treated as the pager's list of item
    // ids.
    val itemIds = MappedFlow(repeat, 4)
    return itemIds as Flow<List<Long>>
  }
}
