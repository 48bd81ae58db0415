/*
 * Adapts separate lambdas into an OnBackPressedCallback and passes the starting enabled state to
 * the base class.
 */
package app.main

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback

class BackCallback(
    private val onBackStarted: ((BackEventCompat) -> Unit)?,
    private val onBackProgressed: ((BackEventCompat) -> Unit)?,
    private val onBackPressed: () -> Unit,
    private val onBackCancelled: (() -> Unit)?,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {

    /**
     * Start, progress and cancel handlers may be null, which makes those events no-ops; only the
     * press handler is required.
     */
    override fun handleOnBackStarted(backEvent: BackEventCompat) {
        onBackStarted?.invoke(backEvent)
    }

    override fun handleOnBackPressed() {
        onBackPressed()
    }

    override fun handleOnBackCancelled() {
        onBackCancelled?.invoke()
    }

    override fun handleOnBackProgressed(backEvent: BackEventCompat) {
        onBackProgressed?.invoke(backEvent)
    }
}
