/*
 * Coroutine body that stops the view model's track recorder and ignores the scope.
 */
package app.main

import kotlinx.coroutines.CoroutineScope

class TrackStopper(private val viewModel: MainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = viewModel.trackRecorder.stop()
}
