/*
 * Supplies the sizes and paints for these labels, each computed lazily from the context's
 * resources on first access. Reading the outline paint also initializes strokeWidth and the
 * typeface, and reading the oval paint initializes strokeMiter.
 */
package app.track3

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import com.obrotia.maastokartat.R
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Inject

class ScaleStyles
    @Inject
    constructor(val context: Context, val defaultDispatcher: CoroutineDispatcher)
{
    val padding = lazy { context.resources.getDimensionPixelSize(R.dimen.gtp_carousel_scale_text_padding) }

    val strokeWidth = lazy { context.resources.getDimensionPixelSize(R.dimen.gtp_carousel_scale_text_stroke_width).toFloat() }

    val strokeMiter = lazy { context.resources.getDimensionPixelSize(R.dimen.carousel_scale_bar_width).toFloat() }

    // Both text paints cast this value to Typeface, so the initializer must yield a Typeface or
    // their first access throws.
    val typeface = lazy(ScaleTypeface())

    val outlinePaint = lazy {
        val width = strokeWidth.value
        Paint().apply {
            this.style = Paint.Style.STROKE
            this.color = Color.BLACK
            this.typeface = this@ScaleStyles.typeface.value as Typeface
            this.textAlign = Paint.Align.CENTER
            // The outline and fill paints share the same size and center alignment, so their
            // glyphs line up exactly.
            this.textSize = context.resources.getDimensionPixelSize(R.dimen.gmr_carousel_scale_text_size).toFloat()
            // A stroke spreads half its width beyond the glyph edges, which forms the black border
            // around the fill.
            this.strokeMiter = width
            this.strokeWidth = width
        }
    }

    val fillPaint = lazy {
        Paint().apply {
            this.style = Paint.Style.FILL
            this.color = Color.WHITE
            this.typeface = this@ScaleStyles.typeface.value as Typeface
            this.textAlign = Paint.Align.CENTER
            this.textSize = context.resources.getDimensionPixelSize(R.dimen.gmr_carousel_scale_text_size).toFloat()
        }
    }

    val ovalPaint = lazy {
        // The bar-width dimension serves as both the stroke width and the miter limit, and the
        // joins are round.
        val miter = strokeMiter.value
        Paint().apply {
            this.style = Paint.Style.STROKE
            this.color = Color.BLACK
            this.strokeJoin = Paint.Join.ROUND
            this.strokeMiter = miter
            this.strokeWidth = miter
        }
    }
}
