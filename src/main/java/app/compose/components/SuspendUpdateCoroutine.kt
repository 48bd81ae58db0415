/*
 * After delayMillis, sets visibleState to true; a cancellation during the delay leaves the state
 * unchanged.
 */
package app.compose.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun updateVisibleAfterDelay(
    delayMillis: Long,
    visibleState: MutableState<Boolean>
) {
    delay(delayMillis)
    visibleState.value = true
}
