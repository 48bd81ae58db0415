package app.ui

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** View helpers of the shop screens (the name is the R8-merged holder's the callers use). */
object ColumnIndexUtil {
    /**
     * Calls [block] with the view, the system bar insets and the padding the view had before any insets,
     * each time insets are applied to [view].
     */
    @JvmStatic
    fun doOnApplyWindowInsets(view: View, block: (View, Insets, InitialPadding) -> Unit) {
        val initial = InitialPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            block(v, insets.getInsets(WindowInsetsCompat.Type.systemBars()), initial)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }
}
