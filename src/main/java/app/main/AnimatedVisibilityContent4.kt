/*
 * Serves as the body of an animated-visibility block, choosing one of two renderings by kind and
 * passing the composer on with a changed value of 0.
 */
package app.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import app.compass.CompassState
import app.components.CloseableUtils
import app.widgets.ColumnIndexUtil

class AnimatedVisibilityContent4(
    private val target: Any?,
    private val content: (Any?) -> Unit,
    private val kind: Int,
) : kotlin.jvm.functions.Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // Kind 0 needs a no-argument function as target; any other kind needs a CompassState, or
        // the cast throws.
        when (kind) {
            0 -> CloseableUtils.closeableButton(
                target as kotlin.jvm.functions.Function0<Unit>,
                null,
                content,
                composer,
                0,
            )
            else -> {
                val compassState = target as CompassState
                if (compassState.hasFix.value) {
                    ColumnIndexUtil.compassIndicator(compassState, content, null, composer, 0)
                }
            }
        }
    }
}
