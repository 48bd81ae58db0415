/*
 * Follows the tracked destination and maps each one to a flow of its place row, and builds the
 * visible place list lazily.
 */
package app.listing

import app.track.TileSourceProvider
import app.data.TrackDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.emitAll
import app.destination.Destination
import app.items.LongItem
import app.destination.DestinationTracker
import javax.inject.Inject

class PrefetchState @Inject internal constructor(
    val appScope: CoroutineScope,
    val placeRepository: TrackDao,
    destinationTracker: DestinationTracker
) {
    /**
     * transformLatest cancels the previous destination's row flow once a new destination arrives.
     */
    val visiblePlaceFlow = destinationTracker.destinationStateFlow.transformLatest<Destination?, LongItem?>(
        { destination -> emitAll(destinationRow(destination)) }
    )
    val visiblePlaceList by lazy(VisiblePlaceListProvider(this))
}
