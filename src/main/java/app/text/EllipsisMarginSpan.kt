/*
 * A leading-margin span that reserves no margin. When drawing the final line of a layout that is
 * ellipsized, it shifts the canvas horizontally by the sum of ellipsisStart and ellipsisWidth for
 * that line. Other lines are drawn untouched.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class EllipsisMarginSpan : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || paint == null) return

        val line = layout.getLineForOffset(start)

        // Only the ellipsized last line is shifted by its ellipsis padding.
        if (line == layout.lineCount - 1 && layout.getEllipsisCount(line) > 0) {
            val ellipsisStart = layout.ellipsisStart(line, paint)
            val ellipsisWidth = layout.ellipsisWidth(line, paint)
            // For example, a start of 80f and a width of 14f move the canvas 94f to the right, and
            // the translate is not undone here.
            val leadingMargin = ellipsisStart + ellipsisWidth
            if (leadingMargin != 0f) {
                canvas!!.translate(leadingMargin, 0f)
            }
        }
    }
}
