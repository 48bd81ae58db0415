package app.ui4

import K.m0_2

class DismissCallback(
    val onDismiss: () -> Unit,
    val mode: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        return when (mode) {
            0 -> {
                onDismiss.invoke();
                Unit;
            }
            1 -> {
                val dismissValue: m0_2 = o as m0_2;
                if (dismissValue === m0_2.DismissedToEnd) {
                    onDismiss.invoke();
                };
                true;
            }
            else -> {
                val dismissValue: m0_2 = o as m0_2;
                if (dismissValue === m0_2.DismissedToEnd) {
                    onDismiss.invoke();
                };
                true;
            }
        };
    }
}
