/*
 * Waits one minute, then clears the recording flag in the view model's UI state.
 */
package app.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RecordingFlagReset(private val viewModel: MainViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(60000L)
        viewModel.uiState.recordingFlag = false
    }
}
