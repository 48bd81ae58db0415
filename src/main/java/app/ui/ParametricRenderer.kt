/*
 * Stores every argument of an AnnotationUtils.renderList call so the call can be replayed with
 * just a composer and a changed value.
 */
package app.ui

import query.Annotations
import query.FontSettings
import query.ModifierChain

/**
 * Fields map one-to-one onto the renderList parameters of the same name, including flags2, which
 * is passed through unmodified.
 */
class ParametricRenderer(
    private val modifier: ModifierChain,
    private val owner: AnimatedValues,
    private val textStyle: PaddingValues,
    private val enabled: Boolean,
    private val colors: Colors,
    private val shadow: Boolean,
    private val flags2: Int,
    private val annotations: Annotations,
    private val fontFamily: MarkerStyles,
    private val fontSettings: FontSettings,
    private val fontVariation: FontVariation,
    private val content: (Any?) -> Any?,
    private val flags: Int,
    private val extraFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored: flags gets bit 0 set before updateChangedFlags,
        // and extraFlags also passes through updateChangedFlags before becoming spanCount.
        AnnotationUtils.renderList(
            modifier = modifier,
            owner = owner,
            textStyle = textStyle,
            enabled = enabled,
            colors = colors,
            shadow = shadow,
            flags2 = flags2,
            annotations = annotations,
            fontFamily = fontFamily,
            fontSettings = fontSettings,
            fontVariation = fontVariation,
            content = content,
            composer = composer,
            changed = ComposeRuntime.updateChangedFlags(flags or 1),
            spanCount = ComposeRuntime.updateChangedFlags(extraFlags),
        )
    }
}
