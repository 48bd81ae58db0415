package app.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Builds a message dialog with one button. */
class DialogBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    fun setMessage(@StringRes message: Int) = apply { builder.setMessage(message) }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener) = apply { builder.setOnCancelListener(listener) }

    /** The dialog's one button, labelled [text]. */
    fun setButton(@StringRes text: Int, listener: DialogInterface.OnClickListener) =
        apply { builder.setNegativeButton(text, listener) }

    fun show(): AlertDialog = builder.show()
}
