/*
 * Supplies a grid with one colour swatch per entry of the colors array. Recycled views are reused,
 * and each swatch gets its colour passed through ColorUtils2.blendColors with white.
 */
package app.coordinates

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.common.ColorUtils2
import com.obrotia.maastokartat.R

class ColorGridAdapter : BaseAdapter() {
    /**
     * Callers swap in a whole new array and must call notifyDataSetChanged themselves, because
     * getCount and getView read this field directly.
     */
    var colors: IntArray = intArrayOf()

    override fun getCount(): Int = colors.size

    /**
     * Returns null for an out-of-range position such as -1, so callers can fall back instead of
     * crashing.
     */
    override fun getItem(position: Int): Any? = colors.getOrNull(position)

    /**
     * Every item reports id 0, so items have no distinct ids.
     */
    override fun getItemId(position: Int): Long = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let { service ->
            (service as LayoutInflater).inflate(R.layout.grid_item_color, parent, false)
        }

        view.findViewById<View>(R.id.color_view).setBackgroundColor(
            ColorUtils2.blendColors(colors[position], Color.WHITE)
        )
        return view
    }
}
