/*
 * Serves as a shared callback with two roles selected by mode, both working on one MutableState.
 */
package app.ui4

import androidx.compose.ui.text.TextLayoutResult as D0_2
import androidx.compose.runtime.MutableState

class SwitchDismissCallback(
    val state: MutableState<*>,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            // Mode 0 ignores its argument and returns the state's value cast to IntOffset.
            // ConstrainedBoxContent uses it this way as its offset lambda.
            0 -> {
                val varOffset = state.value as androidx.compose.ui.unit.IntOffset;
                varOffset;
            }
            1 -> {
                // Any other mode expects a TextLayoutResult. When the text wraps to more than one
                // line, it sets the state to false, and it always returns Unit.
                val result: D0_2 = o as D0_2;
                if (result.lineCount > 1) {
                    (state as MutableState<Any?>).value = false;
                };
                Unit;
            }
            else -> {
                val result: D0_2 = o as D0_2;
                if (result.lineCount > 1) {
                    (state as MutableState<Any?>).value = false;
                };
                Unit;
            }
        };
    }
}
