package app.compass

internal suspend fun CompassState.collectSettings(state: CompassUiState) {
    // Every routeFlow emission is passed to updatePath in order.
    routeFlow.collect { path ->
        state.updatePath(path)
    }
}
