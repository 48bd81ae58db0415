/*
 * Adapts a no-argument dismiss action to a one-argument callback whose behaviour is selected by
 * mode.
 */
package app.ui4

import androidx.compose.material.DismissValue

class DismissCallback(
    val onDismiss: () -> Unit,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        // Mode 0 ignores its argument and returns Unit. Any other mode casts the argument to
        // DismissValue, so another type throws ClassCastException. It calls onDismiss only for
        // DismissedToEnd and returns true in every case.
        return when (mode) {
            0 -> {
                onDismiss.invoke();
                Unit;
            }
            1 -> {
                val dismissValue: DismissValue = o as DismissValue;
                if (dismissValue === DismissValue.DismissedToEnd) {
                    onDismiss.invoke();
                };
                true;
            }
            else -> {
                val dismissValue: DismissValue = o as DismissValue;
                if (dismissValue === DismissValue.DismissedToEnd) {
                    onDismiss.invoke();
                };
                true;
            }
        };
    }
}
