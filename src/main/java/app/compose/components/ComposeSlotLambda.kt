/*
 * Implements three composable slot bodies behind one three-argument function, picked by kind. The
 * content and onAction fields are untyped and cast per kind, so a mismatched pair fails with
 * ClassCastException. Kind 0 draws the given row content followed by an icon button that calls
 * onAction. Kind 1 picks a label from a ButtonState and a ButtonConfig and draws it with O2_2.b.
 * Any other kind reads a LocationFix from the onAction provider and, when it holds an item, draws
 * a padded card whose click handler is cached in the composer.
 */
package app.compose.components

import A.J0_2
import A.R0_2
import K.O2_2
import K.W0_2
import buttons.ButtonConfig
import buttons.ButtonState
import itemui.ItemContentLambda
import java.util.Locale
import location.LocationFix
import app.base2.ActionLambda
import w.y_2

@Suppress("UNCHECKED_CAST")
class ComposeSlotLambda(
    val content: Any?,
    val kind: Int,
    val onAction: Any?
) : (Any?, Any?, Any?) -> Any? {
    /**
     * Builds the row-content slot: it fixes kind 2, which falls to the else branch, and takes
     * onAction before content, the reverse of the primary order.
     */
    constructor(onAction: () -> Any?, content: (Any?) -> Any?) : this(content, 2, onAction)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Actions slot of a TopAppBar: the given content followed by an icon button
                val rowScope = p1 as R0_2
                val composer = p2 as P.o_2
                var changed = (p3 as Number).toInt()
                // When bits 1 and 2 of changed are both clear, composer.f(rowScope) decides
                // whether 4 or 2 is ORed in; for example p3 = 16 becomes 20 or 18.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(rowScope)) 4 else 2)
                }
                // With changed = 18, 18 and 0x13 is 18, so composer.y() is checked; with 20 the
                // result is 16 and the content is always drawn.
                if ((changed and 0x13) == 18 && composer.y()) {
                    composer.M()
                } else {
                    (content as (Any?, Any?, Any?) -> Any?).invoke(rowScope, composer, changed and 0xe)
                    W0_2.a(onAction as () -> Unit, null, false, null, ComposableSingletons.lambda3Cache, composer, 24576, 14)
                }
            }
            1 -> {
                // Button label chosen from the button state
                val rowScope = p1 as R0_2
                val composer = p2 as P.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.M()
                } else {
                    val buttonState = content as ButtonState
                    val enabled = buttonState.isEnabled
                    val config = onAction as ButtonConfig
                    val text: String
                    // Branch order decides the label: an enabled, available, selected button that
                    // is pending fails the first test and the second, then takes the 2131952264
                    // string from the third.
                    if (enabled && config.isAvailable && config.isSelected && !buttonState.isPending) {
                        composer.R(132551194)
                        text = W8.h_2.P(2131952435, composer)
                        composer.q(false)
                    } else if (enabled && !config.isAvailable) {
                        composer.R(132556121)
                        text = W8.h_2.P(2131952436, composer)
                        composer.q(false)
                    } else if (enabled && config.isSelected) {
                        composer.R(132560976)
                        text = W8.h_2.P(2131952264, composer)
                        composer.q(false)
                    } else if (enabled) {
                        composer.R(132564921)
                        text = W8.h_2.P(2131952432, composer)
                        composer.q(false)
                    } else {
                        // Only a disabled button reaches this branch, and its text is uppercased
                        // with the default locale.
                        composer.R(132570116)
                        val string = W8.h_2.P(2131952434, composer)
                        val locale = Locale.getDefault()
                        text = string.uppercase(locale)
                        composer.q(false)
                    }
                    O2_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            else -> {
                // Content of a SwipeToDismiss row
                val rowScope = p1 as R0_2
                val composer = p2 as P.o_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.y()) {
                    composer.M()
                } else {
                    val stateProvider = onAction as () -> Any?
                    val item = (stateProvider.invoke() as LocationFix).item
                    // A null item draws nothing on this pass.
                    if (item != null) {
                        val elevation = 16f
                        composer.R(-945093500)
                        // item and onClick are combined with a non-short-circuit or, so composer.h
                        // and composer.f both run on every pass before the cache is read.
                        val onClick = content as (Any?) -> Any?
                        val invalid = composer.h(item) or composer.f(onClick)
                        // Cached click handler, recreated when the item or the callback changes
                        var cached = composer.H()
                        // A new ActionLambda is also built when composer.H() returns P.k_2.b by
                        // identity, and composer.b0 receives it so later passes reuse it.
                        if (invalid || cached === P.k_2.b) {
                            cached = ActionLambda(item, 13, onClick)
                            composer.b0(cached)
                        }
                        val onItemClick = cached as () -> Unit
                        composer.q(false)
                        val padding = 4f
                        // J0_2 receives 5f, 4f, 26f and 4f, reusing padding for the second and
                        // fourth values, and the card body is an ItemContentLambda of kind 2 keyed
                        // through X.i_2.c.
                        y_2.h(elevation, onItemClick, null, J0_2(5f, padding, 26f, padding),
                            X.i_2.c(1718401844, ItemContentLambda(item, stateProvider, 2), composer), composer, 24582, 4)
                    }
                }
            }
        }
        return Unit
    }
}
