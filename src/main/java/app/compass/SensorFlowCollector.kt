/*
 * Feeds each track flow value into the UI state's tags.
 */
package app.compass

internal suspend fun CompassState2.collectSensors(state: CompassUiState) {
    trackFlow.collect { tags ->
        state.updateTags(tags)
    }
}
