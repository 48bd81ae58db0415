package app.notifications

import android.content.DialogInterface

/** Runs [action] when the dialog is cancelled. */
class DialogCancelListener(private val action: () -> Unit) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        action()
    }
}
