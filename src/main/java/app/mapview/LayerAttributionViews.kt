package app.mapview

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.flow2.getOrCreateLifecycleScope
import app.map5.MapLayerViewModel
import app.map5.collectLayersAction
import kotlinx.coroutines.launch

/**
 * The map's layer logo ([delegate]) and attribution text ([helper]), kept in step with the selected
 * layers while [owner] lives (FlowCollectorCallback kind 18 shows or hides them). R8 merged this
 * role (kind 11) into this package's Map-Wrapper class together with library classes.
 */
class LayerAttributionViews(
    owner: LifecycleOwner,
    viewModel: MapLayerViewModel,
    @JvmField val delegate: ImageView,
    @JvmField val helper: TextView,
) {
    init {
        getOrCreateLifecycleScope(owner).launch { collectLayersAction(viewModel, this@LayerAttributionViews) }
    }
}
