/*
 * Draws a distance measurement over the map: a dashed line from startPoint to endPoint, a
 * perpendicular tick at each end, and the formatted distance centred on a rounded background at
 * the midpoint. Callers set the two points and distance; nothing is drawn while either point is
 * null, and the view starts hidden. Paints and dimensions are resolved once at construction, and
 * the path and text bounds are reused on every draw.
 */
package com.obrotia.maastokartat.mapcomponent.measuredistance

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.content.ContextCompat
import app.common.UnitFormatter
import com.obrotia.maastokartat.R
import kotlin.math.min
import kotlin.math.sqrt

class MeasureDistanceView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val backgroundPaint: Paint
    private val linePaint: Paint
    private val textPaint: Paint

    private val padding: Int
    private val cornerRadius: Float
    private val tickLength: Int
    private val maxLength: Int

    private val linePath: Path
    private val textBounds: Rect

    var startPoint: Point? = null
    var endPoint: Point? = null

    var distance: Float = 0.0f

    var animator: ViewPropertyAnimator? = null

    init {
        backgroundPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.colorMap_background_rounded)
        }
        linePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.colorMap_overlay)
            strokeWidth = context.resources.getDimension(R.dimen.map_elements_line_width)
            pathEffect = DashPathEffect(floatArrayOf(
                context.resources.getDimension(R.dimen.map_elements_dash_size),
                context.resources.getDimension(R.dimen.map_elements_dash_gap_size)), 0.0f)
        }
        textPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.colorOnPrimary)
            textSize = context.resources.getDimension(R.dimen.map_elements_text_size)
            textAlign = Paint.Align.CENTER
        }

        padding = context.resources.getDimensionPixelSize(R.dimen.map_elements_padding)
        cornerRadius = context.resources.getDimension(R.dimen.map_elements_corner_radius)
        tickLength = context.resources.getDimensionPixelSize(R.dimen.map_distance_tick_length)
        maxLength = context.resources.getInteger(R.integer.map_distance_max_length)

        Rect()
        linePath = Path()
        textBounds = Rect()

        visibility = GONE
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val r = Rect(0, 0, width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The mutable properties are copied to locals so that the null check smart-casts them for
        // the rest of the draw.
        val end = endPoint; val start = startPoint
        if (start != null && end != null) {
            val startX = start.x.toFloat()
            val startY = start.y.toFloat()
            val endX = end.x.toFloat()
            val endY = end.y.toFloat()

            // Measured line
            linePath.apply {
                reset()
                moveTo(start.x.toFloat(), start.y.toFloat())
                lineTo(end.x.toFloat(), end.y.toFloat())
            }
            canvas.drawPath(linePath, linePaint)

            // Start and end ticks
            val dx = end.x - start.x;  val dy = end.y - start.y
            val pathLength = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
            // Scale of a tick's half length relative to the line's direction
            val maxHalfLength = min(tickLength / pathLength, maxLength / distance)
            // (dy, -dx) is perpendicular to the line and has length pathLength, so scaling it by
            // tickLength / pathLength gives a half tick of tickLength pixels; for dx 300, dy 400
            // and tickLength 20 the factor is 0.04, giving offsets 16 and -12, which form a
            // 20-pixel half tick. The second bound limits the factor by maxLength relative to the
            // measured distance.
            val halfDx = dy * maxHalfLength; val halfDy = -dx * maxHalfLength
            // Each tick runs from one side of its endpoint to the other, so its full length is
            // twice the half offset.
            canvas.drawLine(startX + halfDx, startY + halfDy, startX - halfDx, startY - halfDy, linePaint)
            canvas.drawLine(endX + halfDx, endY + halfDy, endX - halfDx, endY - halfDy, linePaint)

            // Distance text
            val text = UnitFormatter.formatDistance(distance)
            val textX = (start.x + end.x) / 2.0f
            val textY = (start.y + end.y) / 2.0f
            // ascent is negative, so this shifts the baseline down until the text's vertical
            // middle sits on textY; with ascent -30 and descent 8 the offset is 11, and the text
            // spans textY - 19 to textY + 19.
            val baselineOffset = - (textPaint.ascent() + textPaint.descent()) / 2
            textPaint.getTextBounds(text, 0, text!!.length, textBounds)
            // Text background
            canvas.drawRoundRect(textX - textBounds.width() / 2 - padding,
                textY + baselineOffset + textPaint.ascent(),
                textX + textBounds.width() / 2 + padding,
                textY + baselineOffset + textPaint.descent(),
                cornerRadius, cornerRadius, backgroundPaint)
            canvas.drawText(text, textX, textY + baselineOffset, textPaint)
        }
    }

    companion object
}
