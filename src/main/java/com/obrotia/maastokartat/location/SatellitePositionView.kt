package com.obrotia.maastokartat.location

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.location.GnssStatusCompat
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Sky plot of the satellites in [status]: the horizon as the outer circle, the zenith in the
 * middle, north up; satellites used in the fix are filled.
 */
class SatellitePositionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var status: GnssStatusCompat? = null

    private val density = resources.displayMetrics.density
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = 0xff9e9e9e.toInt()
    }
    private val usedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xff2e7d32.toInt() }
    private val unusedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
        color = 0xff757575.toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val radius = min(cx, cy) - 6 * density
        if (radius <= 0f) return
        canvas.drawCircle(cx, cy, radius, gridPaint)
        canvas.drawCircle(cx, cy, radius / 2, gridPaint)
        val status = status ?: return
        for (i in 0 until status.satelliteCount) {
            val distance = radius * (90f - status.getElevationDegrees(i)) / 90f
            val azimuth = Math.toRadians(status.getAzimuthDegrees(i).toDouble())
            val x = cx + distance * sin(azimuth).toFloat()
            val y = cy - distance * cos(azimuth).toFloat()
            canvas.drawCircle(x, y, 4 * density, if (status.usedInFix(i)) usedPaint else unusedPaint)
        }
    }
}
