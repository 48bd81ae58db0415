/*
 * Coroutine body that, unless the given state is UiState.NONE, animates delayDispatcher to
 * DismissPosition.Default through SwipeActions.animateTo; when the state is NONE it returns at
 * once.
 */
package app.purchase.ui

import app.flow2.DismissPosition
import app.flow2.SegmentIndex
import app.flow2.SwipeActions
import kotlinx.coroutines.CoroutineScope
import state.UiState

class PurchaseDelayCoroutine(
    private val purchaseState: UiState,
    private val delayDispatcher: SegmentIndex
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (purchaseState != UiState.NONE) {
            SwipeActions.animateTo(
                delayDispatcher,
                DismissPosition.Default
            )
        }
    }
}
