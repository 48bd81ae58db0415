/*
 * Collects the activity's stateCollector into a FlowCollectorCallback bound to the activity, and
 * suspends until collection ends or the coroutine is cancelled.
 */
package app.main

import app.callbacks.FlowCollectorCallback
import com.obrotia.maastokartat.main.MainActivity
import kotlinx.coroutines.CoroutineScope

class TrackStateCollector(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) = activity.stateCollector.collect(
        FlowCollectorCallback(15, activity)
    )
}
