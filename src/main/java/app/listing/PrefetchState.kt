package app.listing

import app.track.TileSourceProvider
import app.data.TrackDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.transformLatest
import app.track.TrackSuspendLambda2
import app.destination.DestinationTracker
import javax.inject.Inject

class PrefetchState @Inject internal constructor(
    val appScope: CoroutineScope,
    val placeRepository: TrackDao,
    destinationTracker: DestinationTracker
) {
    val visiblePlaceFlow = destinationTracker.destinationStateFlow.transformLatest(
        TrackSuspendLambda2(4, null, this)
    )
    val visiblePlaceList by lazy(TileSourceProvider(10, this))
}
