package app.destination

/**
 * Observes the location sharing setting; a shared-user destination is cleared when sharing is off.
 */
suspend fun collectDestinations(destinationTracker: DestinationTracker): Nothing {
    // Collecting a StateFlow never ends, hence Nothing. Place destinations survive sharing being
    // off.
    destinationTracker.locationSharingFlow.collect { enabled ->
        if (!enabled && destinationTracker.currentDestination() is UserDestination) {
            destinationTracker.setDestination(null)
        }
    }
}
