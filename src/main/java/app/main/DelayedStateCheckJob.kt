package app.main

import androidx.lifecycle.viewModelScope
import app.ui.FragmentContextWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Waits a second, then either launches the delayed navigation or, when the state is not
 * enabled, posts [InAppEvent.GpsOffInAppSettings].
 */
class DelayedStateCheckJob(
  private val viewModel: MainViewModel,
  private val navigator: FragmentContextWrapper
) {
  suspend fun CoroutineScope.invoke() {
    // wait a second before checking the state
    delay(1000L)
    // Mode 2 never navigates and posts the GPS-off event only while the state is disabled. Every
    // other mode navigates in viewModelScope, which outlives the calling scope.
    when (viewModel.settings.mode()) {
      2 -> if (!viewModel.appState.enabled) {
        viewModel.postEvent(InAppEvent.GpsOffInAppSettings)
      }
      // launch delayed navigation
      else -> viewModel.viewModelScope.launch {
        viewModel.delayedNavigation(navigator)
      }
    }
  }
}
