package app.track

import app.flow2.projectBoundsWithPadding
import app.tiles.TileProvider
import kotlinx.coroutines.flow.FlowCollector
import lanmerex.overlay.DelegatingMap

/**
 * Sets the tile providers' bounds to the map's visible region (with a margin) on each value.
 * Split from the R8-merged flow collector of this package (its last kind).
 */
class TileBoundsCollector(val delegate: Any?, val state: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit {
        val map = delegate as DelegatingMap

        val projection = map.getProjection()
        val bounds = projectBoundsWithPadding(
            3f,
            map.delegate.getCameraPosition().zoom.toInt(),
            projection.visibleRegion.latLngBounds
        )
        (state as List<TileProvider>).forEach {
            it.bounds = bounds
        }
    }
}
