package app.callbacks

import android.content.Context
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.compose.ui.R
import androidx.compose.ui.graphics.nativeCanvas

/**
 * Container for [ViewLayer]s; it reports its children only while it
 * dispatches drawing.
 */
open class LayerContainer(context: Context) : ViewGroup(context) {
    var isDispatchingDraw = false

    init {
        // The container measures 0x0, so clipping would hide every layer.
        clipChildren = false
        setTag(R.id.hide_in_inspector_tag, true)
    }

    /**
     * Outside dispatchDraw, callers of getChildCount() see no children.
     */
    override fun getChildCount(): Int = if (isDispatchingDraw) super.getChildCount() else 0

    fun drawLayerChild(canvas: androidx.compose.ui.graphics.Canvas, child: ViewLayer, drawingTime: Long) {
        super.drawChild(canvas.nativeCanvas, child, drawingTime)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {}

    /**
     * Adding or removing layers never requests a layout pass.
     */
    override fun requestLayout() {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    /**
     * Draws nothing unless at least one layer is invalidated. Every child must be a ViewLayer or
     * the cast throws.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val size = super.getChildCount()
        for (i in 0 until size) {
            val layer = getChildAt(i) as ViewLayer
            if (!layer.isInvalidated) {
                continue
            }
            // As soon as one layer is invalidated, all children are drawn;
            // getChildCount() reports them only while this dispatch runs.
            isDispatchingDraw = true
            try {
                super.dispatchDraw(canvas)
            } finally {
                // Cleared in finally so a throwing draw cannot leave children visible.
                isDispatchingDraw = false
            }
            break
        }
    }
}
