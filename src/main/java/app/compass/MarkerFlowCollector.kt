package app.compass

internal suspend fun CompassState.collectMarkers(state: CompassUiState) {
    // Every showCompassState emission is passed to updateVisibility in order.
    showCompassState.collect { visible ->
        state.updateVisibility(visible)
    }
}
