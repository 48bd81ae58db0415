/*
 * Decides, for each position fix and threshold, whether a destination has just been reached. Its
 * state lives in reference holders owned by the caller, so it persists across calls. A reach is
 * emitted only on the transition into range, and never on the first evaluated fix after a
 * destination change.
 */
package app.destination

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import tracking.LocationFix

suspend fun DestinationReachedCollector(
    collector: FlowCollector<DestinationWithData>,
    locationFix: LocationFix,
    thresholdDistance: Int,
    lastKnownDestination: Ref.ObjectRef<Destination?>,
    reachedUpdateInProgress: Ref.BooleanRef,
    destinationReached: Ref.BooleanRef
) {
    val destination = locationFix.data?.destination
    val log = timber.log.Timber.Forest

    // When the destination changes, the reached flag resets and the next fix is treated as a first
    // update again.
    if (destination != lastKnownDestination.element) {
        log.d("Destination changed: $destination")
        reachedUpdateInProgress.element = true
        destinationReached.element = false
        lastKnownDestination.element = destination
    }

    // The distance arrives as text; a value that cannot be parsed counts as unknown.
    val delta = locationFix.distance.toFloatOrNull()

    // An unknown destination or distance leaves the first-update flag untouched.
    if (destination == null || delta == null) return

    when {
        // For example, with a threshold of 50, a distance of 49 marks the destination reached; any
        // distance from 50 to 100 leaves the state as it is.
        !destinationReached.element && delta < thresholdDistance -> {
            log.d("Destination reached: $destination")
            destinationReached.element = true
            if (!reachedUpdateInProgress.element) {
                log.d("Emitting destination reached")
                collector.emit(locationFix.data!!)
            } else {
                log.d("Destination reached on first update, not emitting")
            }
        }
        // Continuing the example, the reached state is only cleared beyond 100, so jitter around
        // 50 does not raise repeated notifications.
        destinationReached.element && delta > (2 * thresholdDistance) -> {
            timber.log.Timber.d("Clearing destination reached state")
            destinationReached.element = false
        }
    }
    // Any evaluated fix, whether in range or not, ends the first-update period.
    reachedUpdateInProgress.element = false
}
