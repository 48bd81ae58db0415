/*
 * Launches the track screen's collectors in the given scope: two start at once, and the last three
 * start only after MappedFlow over readyState emits. first() throws if that flow completes without
 * emitting.
 */
package app.track

import app.detail.MappedFlow
import com.obrotia.maastokartat.track.TrackFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun TrackStartCoroutine(track: TrackFragment, scope: CoroutineScope) {
    scope.launch { track.trackInitCollector() }
    scope.launch { track.trackSelectionCollector() }
    // Waits for the state flow before the remaining collectors start.
    MappedFlow(track.readyState, 1).first()
    scope.launch { track.stateCollector() }
    scope.launch { track.trackLoader() }
    scope.launch { track.chartUpdater() }
}
