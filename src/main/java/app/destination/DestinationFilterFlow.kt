/*
 * Turns each value from a place or shared-user lookup into destination details for the downstream
 * collector. `kind` picks how the value is read: 0 casts it to Place, and any other kind casts it
 * to RemoteUser. A null value means the looked-up entry is gone, so the tracker's destination is
 * cleared as well.
 */
package app.destination

import kotlinx.coroutines.flow.FlowCollector
import app.model.Place
import app.positions.RemoteUser

/**
 * Maps a looked-up place ([kind] 0) or shared user (other kinds) to [DestinationWithData].
 * A missing entry clears the destination and emits null.
 */
class DestinationFilterFlow(
    val collector: FlowCollector<DestinationWithData?>,
    val tracker: DestinationTracker,
    val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Null is still sent downstream after the clear, so observers of the destination details see
     * "no destination" right away, before the tracker reacts to the clear.
     */
    override suspend fun emit(value: Any?) {
        var data: DestinationWithData? = null
        when (kind) {
            0 -> {
                // A value of another type makes this cast throw a ClassCastException, so callers
                // must pair `kind` with the matching lookup flow.
                val place = value as Place?
                if (place != null) {
                    data = DestinationWithData(
                        PlaceDestination(place.id),
                        place.title,
                        place.symbol,
                        place.color,
                        place.latLng,
                    )
                } else {
                    // This goes through setDestination, so it only takes effect if location
                    // permission is granted.
                    tracker.setDestination(null)
                }
            }
            else -> {
                val user = value as RemoteUser?
                if (user != null) {
                    data = DestinationWithData(
                        UserDestination(user.id),
                        user.name,
                        user.symbol,
                        user.sortOrder,
                        user.latLng,
                    )
                } else {
                    tracker.setDestination(null)
                }
            }
        }
        collector.emit(data)
    }
}
