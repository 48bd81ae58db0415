/*
 * Packs several recomposition callbacks into one Function2. The constructor stores a kind and the
 * captured values, and invoke casts fieldB and fieldC to the types that kind expects before
 * calling the matching composable.
 */
package app.callbacks

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ProvideAndroidCompositionLocals
import androidx.compose.ui.text.TextStyle
import app.components.SlotLayouts
import app.components.TextLayouts
import app.ui.LazyItemProvider

// Recomposition lambda shared by several composables; [kind] selects the call.
class SwitchLambda(
    val fieldA: Int,
    val kind: Int,
    val fieldB: Any?,
    val fieldC: Any?,
) : Function2<Composer, Int, Unit> {

    /**
     * Builds the kind-1 form, which renders one item from provider.
     */
    constructor(fieldA: Int, provider: LazyItemProvider, fieldC: Any?) : this(fieldA, 1, provider, fieldC)

    /**
     * Builds the kind-4 form; content is stored in fieldC, and fieldB is the argument it is
     * invoked with.
     */
    constructor(content: ComposableLambda, fieldB: Any?, fieldA: Int) : this(fieldA, 4, fieldB, content)

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                // Kinds 0, 2, 3 and the fallback set bit 0 of fieldA before passing it through
                // updateChangedFlags.
                val changed = updateChangedFlags(fieldA or 1)
                ProvideAndroidCompositionLocals(fieldB as BaseViewModel, fieldC as ComposableLambda, composer, changed)
            }
            1 -> {
                // Skips when the low two bits of changedFlags equal 2 and the composer allows
                // skipping; otherwise renders with changed flags 0.
                if ((changedFlags and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                (fieldB as LazyItemProvider).renderItem(fieldA, fieldC, composer, 0)
            }
            2 -> {
                val changed = updateChangedFlags(fieldA or 1)
                @Suppress("UNCHECKED_CAST")
                SlotLayouts.dynamicSlotsContent(fieldB as Modifier, fieldC as Function3<Any?, Composer, Int, Unit>, composer, changed)
            }
            3 -> {
                val changed = updateChangedFlags(fieldA or 1)
                TextLayouts.TextInfo(fieldB as TextStyle, fieldC as ComposableLambda, composer, changed)
            }
            4 -> {
                // Here bit 0 is set after updateChangedFlags, not before it as in the other kinds.
                val changed = updateChangedFlags(fieldA) or 1
                (fieldC as ComposableLambda).invoke(fieldB, composer, changed)
            }
            else -> {
                val changed = updateChangedFlags(fieldA or 1)
                @Suppress("UNCHECKED_CAST")
                (fieldB as Transition<Any?>).animateTo(fieldC, composer, changed)
            }
        }
    }
}
