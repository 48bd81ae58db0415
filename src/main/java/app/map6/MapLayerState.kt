package app.map6

import app.maplayers.BaseMapLayer
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer

/** What the map shows for the selected layers (built by app.track.MapLayerStateCollector from the layer list). */
data class MapLayerState(
    val mapType: Int,
    val customStylingMinZoom: Float,
    val mapsProvider: String?,
    val baseLayer: BaseMapLayer?,
    val tileLayers: List<TileLayer>,
    val maxZoom: Float,
    val supports3D: Boolean,
)
