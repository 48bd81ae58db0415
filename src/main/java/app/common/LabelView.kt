/*
 * Builds label bitmaps for the map. It swaps LabelIconGenerator's layout content for the inflated
 * label_template and points its textView at that template's title. createLabel returns a
 * descriptor whose key is built from the label's inputs, and the actual drawing waits until the
 * descriptor's lambda runs.
 */
package app.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.track.MapCallbackWrapper
import lanmerex.overlay.BitmapProviderDescriptor
import com.google.android.gms.common.i_2
import com.obrotia.maastokartat.R
import javax.inject.Inject
import android.util.LruCache

class LabelView @Inject constructor(private val context2: Context) : LabelIconGenerator(context2) {

    private val icon: ImageView
    private val titleView: TextView
    private val cache = LruCache<String, BitmapProviderDescriptor>(256)
    private val throttler = i_2(context2, 2)

    init {
        // Inflated without a parent, because the view is attached to rotationLayout just below.
        val view = LayoutInflater.from(context2).inflate(R.layout.label_template, null)
        icon = view.findViewById(R.id.icon)
        titleView = view.findViewById(R.id.title)

        with(rotationLayout) {
            removeAllViews()
            addView(view)
            // The inherited textView must point at the new template's title, or text styling would
            // target the removed view.
            textView = findViewById<View>(R.id.title) as? TextView
            textView?.setTextAppearance(this@LabelView.context, R.style.Nav_MarkerText)
        }
    }

    fun createLabel(color: Int, symbol: String, title: String): BitmapProviderDescriptor {
        // The text color is derived from the background color so the title stays readable.
        val textColor = ColorUtils2.contrastingTextColor(color)
        val params = IconParams(color, textColor, symbol, title)

        // Identical symbol, color and title give an identical key. Drawing is deferred to the
        // lambda, which captures params.
        return BitmapProviderDescriptor(
            "label-$symbol-$color-$title",
            { drawLabel(params) }
        )
    }

}
