package app.main

import androidx.compose.runtime.MutableState
import com.obrotia.maastokartat.main.MapFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Calls [MapFragment.updateRotateMap] with the inverse of the given state.
 */
class SheetToggleJob(
  private val viewModel: MapFragment,
  private val expandedState: MutableState<Boolean>
) {
  /**
   * The state is only read here. The fragment receives its negation, and the state object is not
   * changed.
   */
  suspend fun CoroutineScope.invoke() {
    // invert the current state
    viewModel.updateRotateMap(!expandedState.value, true)
  }
}
