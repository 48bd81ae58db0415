package app.listing

import app.data.db.PlaceListData
import app.items.LongItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

// The place list's lazy flows, split from the merged initializer app.track.TileSourceProvider (its kinds 10 and 9),
// like the track list's SortedTracksProvider.

/** The list rows of the places in visible groups, with the destination place added when its group is hidden. */
internal class VisiblePlaceListProvider(private val state: PrefetchState) : () -> Flow<List<LongItem>> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Flow<List<LongItem>> = combine(
        (state.placeRepository.localSource.dao.observeSummaries() as Flow<List<PlaceListData>>)
            .map { rows -> rows.map(PlaceListData::toDomain) },
        state.visiblePlaceFlow,
    ) { places, destination ->
        if (destination == null || places.any { it.id == destination.id }) places else places + destination
    }
}

/** The visible places in the chosen sort order (with their distance from the last location when there is one). */
internal class SortedPlacesProvider(private val state: LayerFlowState) : () -> Flow<List<Any?>> {
    override fun invoke(): Flow<List<Any?>> = combine(state.visiblePlaces.visiblePlaceList, state.sortModeFlow) { places, sortMode ->
        LayerFlowLauncher(0, state)(places, sortMode)
    }
}
