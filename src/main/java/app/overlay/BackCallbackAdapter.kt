/*
 * Passes platform back invocations to the callback: priority 0 skips a null callback, while any
 * other priority throws on null.
 */
package app.overlay

import android.window.OnBackInvokedCallback

class BackCallbackAdapter(
    val callback: (() -> Unit)?,
    val priority: Int,
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        when (priority) {
            0 -> callback?.invoke()
            else -> callback!!.invoke()
        }
    }
}
