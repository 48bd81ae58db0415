/*
 * Wraps one label composable as buttonLabelContent. The composable reads a single resource string
 * through ConfigUtils and hands it to TextInfo.text without a colour of its own, unlike
 * ButtonComposables.TextButtonContent, which passes the theme accent.
 */
package app.purchase.ui

import app.flow2.TextInfo
import config.ConfigUtils
import lambdas.ComposableBlock
import layout.RowContentScope
import runtime.Composer

object ButtonLabelComposables {
    val buttonLabelContent = ComposableBlock(
        false,
        -1597210366,
        ButtonLabelContent
    )

    object ButtonLabelContent : Function3<RowContentScope, Composer, Int, Unit> {
        override operator fun invoke(
            receiver: RowContentScope,
            composer: Composer,
            changed: Int
        ) {
            // The label is not emitted again when the changed flags masked with 0x11 give 0x10 and
            // the composer allows skipping; the text emitted on the previous pass stays in place.
            if ((changed and 0x11) == 0x10 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val text = ConfigUtils.string(2131952346, composer)
                TextInfo.text(
                    text,
                    null,
                    0L,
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
                    0x1FFFE
                )
            }
        }
    }
}
