/*
 * Captures every argument of a ConfigUtils.render call so the call can be replayed later with only
 * a composer and a changed value.
 */
package app.ui

import query.Annotations
import query.ModifierChain

class ComposableRenderer(
    private val modifier: ModifierChain,
    private val owner: AnimatedValues,
    private val textStyle: PaddingValues,
    private val enabled: Boolean,
    private val fontFamily: MarkerStyles,
    private val annotations: Annotations,
    private val colors: Colors,
    private val shadow: Boolean,
    private val content: (Any?) -> Any?,
    private val flags: Int,
    private val extraFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored: the stored flags, with bit 0 set, go through
        // updateChangedFlags, while extraFlags is passed unchanged as spanCount.
        ConfigUtils.render(
            modifier = modifier,
            owner = owner,
            textStyle = textStyle,
            enabled = enabled,
            fontFamily = fontFamily,
            annotations = annotations,
            colors = colors,
            shadow = shadow,
            content = content,
            composer = composer,
            changed = ComposeRuntime.updateChangedFlags(flags or 1),
            spanCount = extraFlags,
        )
    }
}
