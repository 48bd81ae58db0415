package app.compass

internal suspend fun CompassState.collectHeading(state: CompassUiState) {
    // Passes each pair's first and second values to updateTarget, one call per emission.
    stateFlow.collect { value ->
        state.updateTarget(value.first, value.second)
    }
}
