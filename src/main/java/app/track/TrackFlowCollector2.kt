package app.track

/**
 * Collects the tracker's updates for as long as the coroutine runs.
 */
private class TrackFlowCollector2(
    private val tracker: TrackInfoController,
) {
    /**
     * Returns Nothing, so it never returns normally: collection only ends by cancellation or an
     * exception.
     */
    suspend fun collectValues(): Nothing {
        tracker.model.updates.collect(TrackInfoCollector(tracker, 0))
    }
}
