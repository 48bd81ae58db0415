/*
 * Pushes each combined bearing pair into the UI state's target.
 */
package app.compass

internal suspend fun CompassState2.collectHeading(state: CompassUiState) {
    stateFlow.collect { value ->
        state.updateTarget(value.first, value.second)
    }
}
