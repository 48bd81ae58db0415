package app.compass

internal suspend fun CompassState.collectSensors(state: CompassUiState) {
    // Every trackFlow emission is passed to updateTags in order.
    trackFlow.collect { tags ->
        state.updateTags(tags)
    }
}
