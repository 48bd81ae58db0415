package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** Renders a small view (held in [rotationLayout]) to a bitmap, for map labels and markers. */
open class LabelIconGenerator(protected val context: Context) {
    val rotationLayout: FrameLayout = FrameLayout(context)

    /** The text view of the content, if the content has one. */
    var textView: TextView? = null

    /** Measures and lays out the content at its wrapped size and draws it into a new bitmap. */
    fun makeIcon(): Bitmap {
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        rotationLayout.measure(spec, spec)
        val width = rotationLayout.measuredWidth.coerceAtLeast(1)
        val height = rotationLayout.measuredHeight.coerceAtLeast(1)
        rotationLayout.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        rotationLayout.draw(Canvas(bitmap))
        return bitmap
    }
}
