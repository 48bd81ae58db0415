package app.detail

import app.gpx.GpxItem
import com.obrotia.maastokartat.item.detail.BaseMapFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Binds each item the preview map's view model gives (once the map's layer is ready) to the preview map.
 * Split from the R8-merged detail collector of this package (DetailCollector.kt, its kind 1), unchanged.
 */
internal class PreviewItemCollector(
    val detailFragment: BaseMapFragment<*>,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        val track = value as GpxItem
        // Request a layout pass if the map view has not been laid out yet
        detailFragment.mapView?.also {
            if (!it.isLaidOut && !it.isInLayout) {
                it.requestLayout()
            }
        }
        @Suppress("UNCHECKED_CAST")
        (detailFragment as BaseMapFragment<GpxItem>).bindItem(track)
    }
}
