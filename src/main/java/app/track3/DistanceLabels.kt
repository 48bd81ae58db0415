package app.track3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import kotlin.math.max

/**
 * The bitmap of a distance marker: [text] (the kilometre) outlined in the middle of a disc filled with
 * [paint]'s colour (the track's), ringed by the oval paint.
 */
fun ScaleStyles.drawLabel(text: String, paint: Paint): Bitmap {
    val fill = fillPaint.value
    val ring = strokeMiter.value
    val bounds = Rect()
    fill.getTextBounds(text, 0, text.length, bounds)
    val size = max(bounds.width(), bounds.height()) + 2 * padding.value + 2 * ring.toInt()
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val center = size / 2f
    val radius = center - ring / 2
    val disc = Paint(paint).apply { style = Paint.Style.FILL }
    canvas.drawCircle(center, center, radius, disc)
    canvas.drawCircle(center, center, radius, ovalPaint.value)
    val baseline = center - bounds.exactCenterY()
    canvas.drawText(text, center, baseline, outlinePaint.value)
    canvas.drawText(text, center, baseline, fill)
    return bitmap
}
