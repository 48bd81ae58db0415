package com.obrotia.maastokartat.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet

import textview.TextViewBase

class VerticalTextView(context: Context, attrs: AttributeSet?) : TextViewBase(context, attrs, 0) {
    val bounds = Rect()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Inverse width & height measure specs
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        // Super measured with swapped specs, so swapping back gives a view as tall as the text is
        // long.
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    /**
     * After the transform the text runs bottom to top, with local y spanning -width to 0.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()

        // Move origin to the bottom right corner
        canvas.translate(width.toFloat(), height.toFloat())

        // Rotate by -90 degrees
        canvas.rotate(-90F)

        // Set text color
        paint.color = textColors.defaultColor

        // Get text bounds
        val text = text.toString()


        paint.getTextBounds(text, 0, text.length, bounds)

        // Y position centers the text across the view's width
        val y =
            (bounds.height().toFloat() - width) / 2

        // Draw text
        canvas.drawText(text , compoundPaddingLeft.toFloat(), y  , paint)
        canvas.restore()
    }
}
