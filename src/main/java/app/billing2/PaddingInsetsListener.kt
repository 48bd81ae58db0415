/*
 * Sizes targetView to the top inset and pads the view by its initial left, right and bottom
 * padding plus the insets.
 */
package app.billing2

import android.view.View
import androidx.core.graphics.Insets
import app.ui.InitialPadding

class PaddingInsetsListener(private val targetView: View?) : (View, Insets, InitialPadding) -> Unit {
    override fun invoke(
        view: View,
        insets: Insets,
        initialPadding: InitialPadding
    ) {
        targetView!!.layoutParams = targetView.layoutParams.apply {
            height = insets.top
        }
        // Starting from initialPadding keeps repeated inset passes from stacking, and the top
        // padding stays as it is.
        view.setPadding(
            initialPadding.left + insets.left,
            view.paddingTop,
            initialPadding.right + insets.right,
            initialPadding.bottom + insets.bottom
        )
    }
}
