package app.listing

import app.track.TileSourceProvider
import app.data.TrackDao
import r9.x
import u9.r_2
import app.track.TrackSuspendLambda2
import app.destination.DestinationTracker
import javax.inject.Inject

internal class PrefetchState @Inject internal constructor(
    val appScope: x,
    val placeRepository: TrackDao,
    destinationTracker: DestinationTracker
) {
    val visiblePlaceFlow = r_2.D(
        destinationTracker.destinationStateFlow,
        TrackSuspendLambda2(4, null, this)
    )
    val visiblePlaceList by lazy(TileSourceProvider(10, this))
}
