/*
 * Builds one of the planning screen's values on demand, chosen by id. Id 0 gives a square bitmap
 * with a drawable painted in its centre. Id 1 gives an icon generator with styled text and a
 * semi-transparent coloured background. Ids 2, 3 and any other give one of three resource colours.
 * The result is typed Any, so callers must cast it to what their id yields.
 */
package app.quamerix.planning

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import app.common.ClusterIconGenerator
import com.obrotia.maastokartat.dorvarel.planning.QuameRixPlanningActivity

// Lazily built values of the planning screen; id selects which one.
class PlanningSupplier(
    val activity: QuameRixPlanningActivity,
    val id: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (id) {
            0 -> {
                // The bitmap's side is a dimension resource in pixels.
                val size = activity.resources.getDimensionPixelSize(2131165279)
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                val drawable = activity.getDrawable(2131230841)
                // Icon covers 80 % of the bitmap, centered.
                val iconSize = bitmap.width * 80 / 100
                // With no drawable the freshly created ARGB_8888 bitmap is returned fully
                // transparent.
                drawable?.setBounds(
                    (bitmap.width - iconSize) / 2,
                    (bitmap.height - iconSize) / 2,
                    (bitmap.width - iconSize) / 2 + iconSize,
                    (bitmap.height - iconSize) / 2 + iconSize
                )
                drawable?.draw(canvas)
                return bitmap
            }
            1 -> {
                val iconGenerator = ClusterIconGenerator(activity)
                iconGenerator.textView?.setTextAppearance(iconGenerator.context, 2132017441)
                val background = ColorDrawable(ContextCompat.getColor(activity, 2131099696))
                // Alpha, 0 to 255, comes from an integer resource and applies to the background
                // colour only, not the label text.
                background.alpha = activity.resources.getInteger(2131427378)
                iconGenerator.setIconBackground(background)
                return iconGenerator
            }
            2 -> {
                return ContextCompat.getColor(activity, 2131100520)
            }
            3 -> {
                return ContextCompat.getColor(activity, 2131100519)
            }
            else -> {
                // Every id other than 0 to 3, including negative ones, gets this colour.
                return ContextCompat.getColor(activity, 2131100521)
            }
        }
    }
}
