package app.main

import androidx.compose.runtime.MutableState
import com.obrotia.maastokartat.main.MapFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Calls [MapFragment.updateFollowLocation] with the inverse of the given state.
 */
class ToggleSheetJob(
  private val viewModel: MapFragment,
  private val expandedState: MutableState<Boolean>
) {
  /**
   * The state is only read. updateFollowLocation receives its negation, and the state object
   * itself is left unchanged.
   */
  suspend fun CoroutineScope.invoke() {
    // toggle the follow location
    viewModel.updateFollowLocation(!expandedState.value, true)
  }
}
