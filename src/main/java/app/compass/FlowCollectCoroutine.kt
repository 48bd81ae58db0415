package app.compass

/**
 * Uses the same updater as combineHeading, but with 1 in place of 0.
 */
internal suspend fun collectSpeed(
    sources: CompassState2,
    state: CompassState,
) {
    sources.speedSource.collect(CompassUpdater(
        state, 1
    ))
}
