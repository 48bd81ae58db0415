/*
 * Suspending wrapper that runs initialize on one TileLayer.
 */
package app.mapcontrol

import com.obrotia.maastokartat.tiles_v2.entity.TileLayer

internal class TileLayerInitializer(private val layer: TileLayer) {
    suspend fun initialize() {
        layer.initialize()
    }
}
