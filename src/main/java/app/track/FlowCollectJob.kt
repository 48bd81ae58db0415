package app.track

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the session's zoom flow with [LayerUpdater], restarting it for every new value.
 */
suspend fun flowCollectJob(owner: TrackSession) {
    // A new zoom value cancels the LayerUpdater still running; this suspends until the flow
    // completes.
    owner.zoomFlow.collectLatest(LayerUpdater(owner))
}
