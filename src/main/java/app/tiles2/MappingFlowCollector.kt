package app.tiles2

import com.google.android.gms.maps.model.CameraPosition
import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector(
    private val selector: FlowCollector<Any?>,
    // 0 negates a Boolean, any other value maps a camera position to its zoom
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(event: Any?) {
        when (mode) {
            // Mode 0 needs a non-null Boolean, or the cast throws. Only the position branch
            // tolerates null.
            0 -> selector.emit(!(event as Boolean))
            else -> selector.emit((event as CameraPosition?)?.zoom)
        }
    }
}
