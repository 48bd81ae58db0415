/*
 * Streams recorder state into a producer: it registers a notifier callback, sends the current
 * state at once, then suspends until the channel closes.
 */
package app.track

import com.obrotia.maastokartat.track.TrackCollector
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun TrackCollector.observeState(collectorScope: ProducerScope<TrackRecorderState>) {
    val callback = TrackStateNotifier(collectorScope, this)
    if (callback !in callbacks) {
        callbacks.add(callback)
    }
    // The initial snapshot lets a new collector see the state before any callback fires.
    collectorScope.trySend(
        with(this) {
            TrackRecorderState(
                isTracking,
                isDataSaved,
                lastTime,
                locationSource.length(),
            )
        }
    )
    // The callback is unregistered once the collector goes away
    collectorScope.awaitClose {
        callbacks.remove(callback)
    }
}
