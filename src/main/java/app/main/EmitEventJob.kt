package app.main

import kotlinx.coroutines.CoroutineScope

/**
 * Emits a navigation event on the view model's event flow.
 */
class EmitEventJob(
  private val viewModel: MainViewModel,
  private val event: MainMenuAction
) {
  suspend fun CoroutineScope.invoke() {
    // This coroutine may suspend here until the flow accepts the event.
    viewModel.navigationEvents.emit(event)
  }
}
