package callbacks

import app.common.UnitFormatter
import app.savemap.QuameRixSizeEstimate
import app.savemap.SaveTileLayerFragment
import kotlinx.coroutines.flow.FlowCollector

/** Collects a screen's view-model events; [kind] 6: the save-area form shows the estimated download size. */
class OnEvent(private val kind: Int, private val target: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            6 -> {
                val fragment = target as SaveTileLayerFragment
                val estimate = value as QuameRixSizeEstimate
                fragment.sizeView.text = UnitFormatter.formatBytes(estimate.estimatedSize)
            }
        }
    }
}
