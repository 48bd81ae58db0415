/*
 * Feeds each route flow value into the UI state's path.
 */
package app.compass

internal suspend fun CompassState2.collectSettings(state: CompassUiState) {
    routeFlow.collect { path ->
        state.updatePath(path)
    }
}
