/*
 * Character span that switches text paint between fill and stroke according to a marker style.
 * Only a stroke style carries parameters: its width, miter limit, join and cap are copied onto the
 * paint and any path effect is cleared.
 */
package app.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import drawstyle.FillStyle
import drawstyle.MarkerStyles
import drawstyle.StrokeStyle
import stroke.StrokeCaps
import stroke.StrokeJoins

class PaintStyleSpan(
    val style: MarkerStyles
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(paint: TextPaint?) {
        // A null paint leaves nothing to update, and any style other than these two leaves the
        // paint unchanged.
        paint ?: return

        when (val s = style) {
            FillStyle -> paint.style = Paint.Style.FILL
            is StrokeStyle -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = s.width
                paint.strokeMiter = s.miterLimit
                // A join of 0 and any unmatched value both map to MITER, so MITER is the fallback.
                paint.strokeJoin = when {
                    StrokeJoins.matches(s.join, 0) -> Paint.Join.MITER
                    StrokeJoins.matches(s.join, StrokeJoins.ROUND) -> Paint.Join.ROUND
                    StrokeJoins.matches(s.join, StrokeJoins.BEVEL) -> Paint.Join.BEVEL
                    else -> Paint.Join.MITER
                }
                // Likewise a cap of 0 or an unmatched value gives BUTT.
                paint.strokeCap = when {
                    StrokeCaps.matches(s.cap, 0) -> Paint.Cap.BUTT
                    StrokeCaps.matches(s.cap, StrokeCaps.ROUND) -> Paint.Cap.ROUND
                    StrokeCaps.matches(s.cap, StrokeCaps.SQUARE) -> Paint.Cap.SQUARE
                    else -> Paint.Cap.BUTT
                }
                paint.pathEffect = null
            }
        }
    }
}
