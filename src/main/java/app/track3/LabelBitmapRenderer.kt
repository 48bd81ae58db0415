/*
 * Draws text inside an outlined oval on a new ARGB bitmap whose width grows with the text length.
 * The oval is stroked twice, first with the black oval paint from ScaleStyles and then with the
 * caller's paint. The text is also drawn twice, outline first and fill second, so the white fill
 * lies over a black edge.
 */
package app.track3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

class LabelBitmapRenderer(private val styles: ScaleStyles, private val text: String, private val paint: Paint)
{
    fun render(): Bitmap
    {
        val strokeWidth = styles.strokeWidth.value.toInt()
        // For example, a stroke of 2, padding of 10 and a 4-character text give a width of 4 + 5*4
        // + 5 = 29 and a height of 4 + 10 = 14. Padding is halved by integer division.
        val ovalWidth = strokeWidth * 2 + styles.padding.value / 2 * text.length + styles.padding.value / 2
        val ovalHeight = strokeWidth * 2 + styles.padding.value
        val bitmap = Bitmap.createBitmap(ovalWidth, ovalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The oval is inset by the stroke width so the stroke drawn around its edge stays inside
        // the bitmap.
        val left = strokeWidth.toFloat()
        val top = strokeWidth.toFloat()
        val right = (ovalWidth - strokeWidth).toFloat()
        val bottom = (ovalHeight - strokeWidth).toFloat()
        val circleF = RectF(left, top, right, bottom)
        canvas.drawOval(
            circleF,
            styles.ovalPaint.value)
        canvas.drawOval(
            circleF,
            paint)
        // Ascent is negative, so subtracting half of descent plus ascent centers the glyphs on the
        // midline. Each paint gets its own offset because their metrics may differ.
        val offsetTextY = (ovalHeight / 2).toFloat() - (styles.outlinePaint.value.descent() + styles.outlinePaint.value.ascent()) / 2f
        val centerX = (ovalWidth / 2).toFloat()
        canvas.drawText(
            text,
            centerX,
            offsetTextY,
            styles.outlinePaint.value)
        val innerOffsetTextY = (ovalHeight / 2).toFloat() - (styles.fillPaint.value.descent() + styles.fillPaint.value.ascent()) / 2f
        canvas.drawText(
            text,
            centerX,
            innerOffsetTextY,
            styles.fillPaint.value)
        return bitmap
    }
}
