/*
 * Builds purchase-failure dismissal content in layers. SnackbarContent renders a card whose
 * content is snackbarContent. That block wraps PurchaseFailedDismissContent, which caches two
 * callbacks in the composer and passes them, with the PURCHASE_FAILED state, to O2_2.j.
 * dismissContent wraps SwipeDismissContent, which emits nothing in either branch.
 */
package app.purchase.ui

import app.flow2.Cards
import app.track.ServiceFactory
import com.google.android.gms.internal.play_billing.O2_2
import lambdas.ComposableBlock
import layout.RowContentScope
import mapstyle.StyleUtils
import runtime.Composer
import state.UiState

object DismissComposables {
    val dismissContent = ComposableBlock(
        false,
        -148027132,
        SwipeDismissContent
    )

    val snackbarContent = ComposableBlock(
        false,
        -356248237,
        PurchaseFailedDismissContent
    )

    object SwipeDismissContent : Function3<RowContentScope, Composer, Int, Unit> {
        override operator fun invoke(
            receiver: RowContentScope,
            composer: Composer,
            changed: Int
        ) {
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }

    object PurchaseFailedDismissContent : Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0x3) == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val state = UiState.PURCHASE_FAILED
                composer.startReplaceGroup(1476184216)
                // Both remembered slots are read by position inside one replace group, so they
                // must keep this order on every pass. Each slot is filled only while it still
                // holds Composer.Empty, which means both callbacks are created once and then
                // reused.
                var onDismiss = composer.rememberedValue()
                if (onDismiss == Composer.Empty) {
                    onDismiss = ServiceFactory(13)
                    composer.updateRememberedValue(onDismiss)
                }
                onDismiss = onDismiss as Function0<Unit>
                // The second slot is read through StyleUtils.nextGroupValue rather than
                // rememberedValue, but it is filled the same way as the first.
                var onAction = StyleUtils.nextGroupValue(composer, false, 1476185240)
                if (onAction == Composer.Empty) {
                    onAction = ServiceFactory(14)
                    composer.updateRememberedValue(onAction)
                }
                onAction = onAction as Function0<Unit>
                composer.end(false)
                O2_2.j(
                    state,
                    onDismiss,
                    onAction,
                    null,
                    composer,
                    0x1B6
                )
            }
        }
    }

    class SnackbarContent : Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0x3) == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Only the content block, the shared snackbarContent, is passed to the card; every
                // other card argument is null or zero.
                Cards.card(null, null, 0L, 0L, null, 0.0f, DismissComposables.snackbarContent, composer, 0x180000, 0x3F)
            }
        }
    }
}
