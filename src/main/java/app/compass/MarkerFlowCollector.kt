/*
 * Feeds each compass-visibility setting value into the UI state's visibility.
 */
package app.compass

internal suspend fun CompassState2.collectMarkers(state: CompassUiState) {
    showCompassState.collect { visible ->
        state.updateVisibility(visible)
    }
}
