/*
 * Spaces list rows vertically: each row gets spacing below, and only position 0 also gets it
 * above, so every gap is one spacing wide.
 */
package app.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view with no adapter position gets -1 here, so it gets no top spacing.
        val position = parent.getChildAdapterPosition(view)

        outRect.top = if (position == 0) spacing else 0
        outRect.right = 0
        outRect.left = 0
        outRect.bottom = spacing
    }
}
