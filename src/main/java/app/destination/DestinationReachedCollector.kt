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
    val log = Pa.a_2.a

    if (destination != lastKnownDestination.element) {
        log.a("Destination changed: $destination")
        reachedUpdateInProgress.element = true
        destinationReached.element = false
        lastKnownDestination.element = destination
    }

    val delta = locationFix.distance.toFloatOrNull()

    // An unknown destination or distance leaves the first-update flag untouched.
    if (destination == null || delta == null) return

    when {
        !destinationReached.element && delta < thresholdDistance -> {
            log.a("Destination reached: $destination")
            destinationReached.element = true
            if (!reachedUpdateInProgress.element) {
                log.a("Emitting destination reached")
                collector.emit(locationFix.data!!)
            } else {
                log.a("Destination reached on first update, not emitting")
            }
        }
        destinationReached.element && delta > (2 * thresholdDistance) -> {
            Pa.a_2.a.a("Clearing destination reached state")
            destinationReached.element = false
        }
    }
    reachedUpdateInProgress.element = false
}
