package dialogs

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.DialogButton

/** Shows the dialog with the given buttons and returns when it is closed; a cancelled caller closes it. */
suspend fun AlertDialog.Builder.awaitDialog(
    positive: DialogButton? = null,
    negative: DialogButton? = null,
    neutral: DialogButton? = null,
) {
    positive?.let { button -> setPositiveButton(button.textRes) { _, _ -> button.onClick?.invoke() } }
    negative?.let { button -> setNegativeButton(button.textRes) { _, _ -> button.onClick?.invoke() } }
    neutral?.let { button -> setNeutralButton(button.textRes) { _, _ -> button.onClick?.invoke() } }
    create().awaitDismiss()
}

/** Shows the dialog and returns when it is dismissed; a cancelled caller dismisses it. */
suspend fun AlertDialog.awaitDismiss() {
    suspendCancellableCoroutine { continuation ->
        setOnDismissListener { if (continuation.isActive) continuation.resume(Unit) }
        continuation.invokeOnCancellation { dismiss() }
        show()
    }
}

/** Shows the snackbar with an action labelled [text] that runs [action], and returns when it is dismissed. */
suspend fun Snackbar.awaitAction(@StringRes text: Int, action: () -> Unit) {
    setAction(text) { action() }
    awaitDismiss()
}

/** Shows the snackbar and returns when it is dismissed; a cancelled caller dismisses it. */
suspend fun Snackbar.awaitDismiss() {
    suspendCancellableCoroutine { continuation ->
        addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                if (continuation.isActive) continuation.resume(Unit)
            }
        })
        continuation.invokeOnCancellation { dismiss() }
        show()
    }
}
