/*
 * Coroutine body that runs the view model's track recorder check and ignores the scope.
 */
package app.main

import kotlinx.coroutines.CoroutineScope

class TrackCheckRunner(private val viewModel: MainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) = viewModel.trackRecorder.check()
}
