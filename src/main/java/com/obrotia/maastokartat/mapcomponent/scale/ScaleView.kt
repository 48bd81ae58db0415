/*
 * Shows a map scale bar whose width and label come from each ScaleState passed to setState; the
 * view hides itself when the state is not visible or its length is infinite or NaN.
 */
package com.obrotia.maastokartat.mapcomponent.scale

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.map.ScaleState
import app.map.DensityProvider
import com.obrotia.maastokartat.R
import kotlin.math.roundToInt

class ScaleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val scaleBar: View
    private val label: TextView

    private var lastState: ScaleState? = null

    private val displayDensity by lazy {
        DensityProvider(context).density
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.component_scale, this)
        scaleBar = findViewById(R.id.scale_bar)
        label = findViewById(R.id.scale_label)
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorMap_background))
    }

    fun setState(state: ScaleState) {
        if (!state.visible
            || state.length.isInfinite() || state.length.isNaN()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        val length = state.length
        scaleBar.layoutParams = scaleBar.layoutParams.apply {
            // The length is multiplied by display density and rounded: 50 with density 2.75 gives
            // 137.5, which becomes 138 pixels.
            width = (length * displayDensity).roundToInt()
        }
        // The label text is only reassigned when it differs from the last shown state; hidden
        // states return early and never update lastState.
        if (state.label != lastState?.label) {
            label.text = state.label
        }
        lastState = state
    }
}
