/*
 * Starts the two destination watchers together: clearing a shared-user destination when sharing
 * turns off, and notifying about reached destinations.
 */
package app.destination

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class DestinationMonitor(
    val tracker: DestinationTracker,
) {
    suspend fun CoroutineScope.run() {
        launch { collectDestinations(tracker) }
        val reachedFlow = tracker.destinationReachedFlow.value as Flow<DestinationWithData>
        reachedFlow.collect(DestinationNotifier(tracker))
    }
}
