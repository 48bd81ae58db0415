package app.callbacks

import android.graphics.Rect
import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.map6.MapLayerState
import app.mapview.LayerAttributionViews as MapWrapper

/**
 * Shows the logo and attribution of the first tile layer that has one in [target]'s views, hides them otherwise.
 * Split from the R8-merged flow collector of this package (its kind 18).
 */
internal class LayerAttributionCollector(private val target: MapWrapper) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?): Unit {
        (value as MapLayerState).tileLayers.firstOrNull {
            it.logoResId != null || it.attributionResId != null
        }?.let { tileLayer ->
            val t = target
            tileLayer.logoResId.let { resId ->
                t.delegate.apply {
                    if (resId == null) {
                        visibility = View.GONE
                    } else {
                        setImageResource(resId)
                        visibility = View.VISIBLE
                    }
                }
            }
            tileLayer.attributionResId.let { resId ->
                t.helper.apply {
                    if (resId == null) {
                        visibility = View.GONE
                    } else {
                        val resolvedText = context.getString(resId)
                        text = resolvedText
                        val bounds = Rect()
                        paint.getTextBounds(resolvedText, 0, resolvedText.length, bounds)
                        // Shift the text so that it stays in place when drawn rotated.
                        val shift = -(bounds.width() - bounds.height()) / 2
                        translationX = shift.toFloat()
                        translationY = shift.toFloat()
                        visibility = View.VISIBLE
                    }
                }
            }
        } ?: run {
            target.apply {
                delegate.visibility = View.GONE
                helper.visibility = View.GONE
            }
        }
    }
}
