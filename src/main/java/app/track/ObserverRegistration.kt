package app.track

import app.trackdata.TrackData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Publishes the session's track data (loading it through [TrackSession.trackDataLoader] when none is
 * cached), registers the track observer and applies every newly chosen track with [routeSelectionJob].
 */
suspend fun observerRegistration(owner: TrackSession, scope: CoroutineScope) {
    val it = owner
    val pendingTrack = it.pendingTrack
    val argTrack0 = it.track
    // Cached track data wins; the loader runs only when it is null, and with no loader the result
    // is null.
    val chosenTrack = argTrack0.trackData
        ?: run {
            val hook = it.trackDataLoader
            val result = if (hook == null) null else hook.invoke(argTrack0)
            result as TrackData?
        }
    // Emitted before the observer is added, and emitted even when it is null.
    pendingTrack.tryEmit(chosenTrack)
    it.track.observers.add(it.trackObserver)
    // Each new pending track cancels a routeSelectionJob run that has not finished yet.
    it.pendingTrack.collectLatest { item ->
        routeSelectionJob(it, scope, item)
    }
}
