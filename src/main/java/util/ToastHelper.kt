package util

import android.content.Context
import android.widget.Toast

/** Short toasts for the screens. */
object ToastHelper {
    fun show(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
