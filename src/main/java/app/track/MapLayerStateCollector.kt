package app.track

import app.map5.MapLayerViewModel
import app.map6.MapLayerState
import app.maplayers.BaseMapLayer
import app.maplayers.LayerType
import app.maplayers.MapLayer
import app.maplayers.mapFeatures
import app.maplayers.mapType
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import kotlinx.coroutines.flow.FlowCollector

/**
 * Makes the map's layer state (map type, zoom range, provider) from the selected layers.
 * Split from the R8-merged flow collector of this package (its kind 11).
 */
class MapLayerStateCollector(val delegate: Any?, val state: Any?) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    private val downstream: FlowCollector<Any?> get() = delegate as FlowCollector<Any?>

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?): Unit {
        val layers = value as List<MapLayer>
        val baseLayer = layers.filterIsInstance<BaseMapLayer>().firstOrNull()
        val tileLayers = layers.filterIsInstance<TileLayer>()
        val viewModel = state as MapLayerViewModel
        // Base layer decides the map type; otherwise it follows the features of the tile layers
        val mapType = if (baseLayer != null) {
            baseLayer.mapType
        } else {
            val hasRoadLabels = tileLayers.any { it.mapFeatures.contains(LayerType.ROAD_LABELS) }
            val hasBuildings = tileLayers.any { it.mapFeatures.contains(LayerType.BUILDINGS) }
            when {
                tileLayers.any { it.mapFeatures.contains(LayerType.TERRAIN) } -> 1003
                hasRoadLabels && hasBuildings -> 1002
                hasRoadLabels -> 1000
                hasBuildings -> 1001
                else -> 1
            }
        }
        val customStylingMinZoom = tileLayers.mapNotNull { it.customStylingMinZoom }.minOrNull() ?: 0f
        val mapsProvider = layers.firstNotNullOfOrNull { it.mapsProvider }
        val baseMaxZoom = tileLayers.filter { !it.isOverlay }.maxOfOrNull { it.maxOverscaledZoom }
        val overlayMaxZoom = tileLayers.filter { it.isOverlay }.maxOfOrNull { it.maxOverscaledZoom }
        val maxZoom = (baseMaxZoom ?: overlayMaxZoom)?.let { it + 0.9f } ?: 19f
        val supports3D = baseLayer?.supports3D == true || tileLayers.any { it.supports3D }
        downstream.emit(
            MapLayerState(mapType, customStylingMinZoom, mapsProvider, baseLayer, tileLayers, maxZoom, supports3D)
        )
    }
}
