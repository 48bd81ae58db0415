package app.track

import android.location.Location
import com.obrotia.maastokartat.track.TrackCollector
import kotlinx.coroutines.flow.callbackFlow

/**
 * Lazy initializers of the track recorder (kind 0: the flow of its [TrackRecorderState], sent on
 * each start, stop and change) and the reference-pressure source of app.location2 ([fetch]).
 */
class TileSourceProvider private constructor(
    private val kind: Int,
    private val target: Any?,
    private val fetcher: (suspend (Location) -> Float)?,
) : () -> Any? {
    constructor(kind: Int, target: Any) : this(kind, target, null)

    constructor(fetcher: suspend (Location) -> Float) : this(-1, null, fetcher)

    suspend fun fetch(location: Location): Float = fetcher!!(location)

    override fun invoke(): Any? = when (kind) {
        0 -> callbackFlow<TrackRecorderState> { (target as TrackCollector).observeState(this) }
        else -> null
    }
}
