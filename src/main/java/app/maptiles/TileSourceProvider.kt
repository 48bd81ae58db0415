package app.maptiles

import android.content.Context
import app.maplayers.LayerCategory
import app.maplayers.MapLayer
import app.maplayers.TileSetId
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import app.remoteconfig.RemoteConfig
import maps.templates.RemoteUrlTemplate
import maps.tiles.UrlTemplateTileSource

/** Builds the app's raster map layers from their tile sets and their URL templates: the Remote Config value
 * `url_template_<layer id>`, the resources' template while it has none. */
class TileSourceProvider(
    private val context: Context, private val tileSetRepository: TileSetRegistry, private val remoteConfig: RemoteConfig,
    private val catalog: TileLayerCatalog,
) {

    fun buildAvailableMapLayers(): List<MapLayer> = listOf(
        baseLayer(MapLayer.MY_TOPO_BASIC, R.string.map_layer_my_topo_basic, TileSetId.MY_TOPO_BASIC, 5, 16, "png", R.string.tile_url_my_topo_basic),
        baseLayer(MapLayer.MY_ORTO, R.string.map_layer_my_orto, TileSetId.MY_ORTO, 8, 15, "webp", R.string.tile_url_my_orto),
        // the property boundaries overlay, a paid layer (LayerAccessChecker: a subscription or the overlays product)
        TileLayer(
            MapLayer.PROPERTY_BOUNDARIES, R.string.map_layer_property_boundaries, null, listOf(MapLayer.PROPERTY_BOUNDARIES),
            LayerCategory.OVERLAY, true, true, null, null, "fi", true, false, listOf(catalog.createPropertyBoundaryLayer(12, 18, false))
        ),
    )

    private fun baseLayer(id: String, nameResId: Int, tileSetId: TileSetId, minZoom: Int, maxZoom: Int, format: String, urlResId: Int): TileLayer {
        val template = RemoteUrlTemplate(remoteConfig, "url_template_$id", context.getString(urlResId))
        val source = UrlTemplateTileSource(
            tileSetRepository.getTileSet(tileSetId), minZoom, maxZoom, TileLayerCatalog.finlandBounds, format, template
        )
        return TileLayer(
            id, nameResId, null, listOf(id), LayerCategory.BASE_LAYER, true, true, null,
            null, "fi", false, false, listOf(source)
        )
    }
}
