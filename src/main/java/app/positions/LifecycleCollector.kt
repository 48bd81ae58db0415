/*
 * Collects the overlay's positions only while the lifecycle is RESUMED, updating markers on each
 * emission; repeatOnLifecycle cancels collection when the lifecycle drops below RESUMED and
 * restarts it when it resumes.
 */
package app.positions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import host.ContainerState
import kotlinx.coroutines.flow.combine

internal suspend fun ContainerState.collectWhileResumed(
    viewModel: RemoteUserMapOverlay
) {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        combine(viewModel.positionFlow, viewModel.eventFlow) { positions, event ->
            positions to event
        }.collect { (positions, _) ->
            viewModel.updateMarkers(positions)
        }
    }
}
