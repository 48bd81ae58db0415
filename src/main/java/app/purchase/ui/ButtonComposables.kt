/*
 * Supplies two pieces of purchase UI content. TextButtonContent draws one resource string in the
 * theme's accent colour and is wrapped as buttonContent, which PurchaseContent passes to
 * ConfigUtils.button as a button label. PurchaseFailedIcon hands the PURCHASE_FAILED state and a
 * click callback to O2_2.a; the callback is built once and then cached in the composer.
 */
package app.purchase.ui

import app.flow2.AppTheme
import app.flow2.TextInfo
import app.track.ServiceFactory
import com.google.android.gms.internal.play_billing.O2_2
import config.ConfigUtils
import lambdas.ComposableBlock
import layout.RowContentScope
import runtime.Composer
import state.UiState

object ButtonComposables {
    val buttonContent = ComposableBlock(
        false,
        986797158,
        TextButtonContent
    )

    /**
     * When the changed flags masked with 0x3 equal 0x2 and the composer allows skipping, the
     * function skips and keeps its earlier output. Otherwise the click callback is created only on
     * the first composition, because later passes find it in the remembered slot instead of
     * Composer.Empty. The cast assumes that slot always holds the value stored here.
     */
    class PurchaseFailedIcon : Function2<Composer, Int, Unit> {
        override operator fun invoke(composer: Composer, changed: Int) {
            if ((changed and 0x3) == 0x2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val state = UiState.PURCHASE_FAILED
                composer.startReplaceGroup(788974104)
                var onClick = composer.rememberedValue()
                if (onClick == Composer.Empty) {
                    onClick = ServiceFactory(12)
                    composer.updateRememberedValue(onClick)
                }
                onClick = onClick as Function0<Unit>
                composer.end(false)
                O2_2.a(
                    state,
                    onClick,
                    null,
                    composer,
                    0x36
                )
            }
        }
    }

    object TextButtonContent : Function3<RowContentScope, Composer, Int, Unit> {
        override operator fun invoke(
            receiver: RowContentScope,
            composer: Composer,
            changed: Int
        ) {
            // This content takes a RowContentScope receiver, so its skip test compares the flags
            // masked with 0x11 against 0x10 rather than using the 0x3 mask of the receiver-less
            // PurchaseFailedIcon.
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val buttonText = ConfigUtils.string(2131951711, composer)
                val textColor = AppTheme.colors(composer).accent()
                TextInfo.text(
                    buttonText,
                    null,
                    textColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0x0,
                    0x0,
                    0x1FFFA
                )
            }
        }
    }
}
