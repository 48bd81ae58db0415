package app.maptiles

import android.content.Context
import app.maplayers.LayerCategory
import app.maplayers.MapLayer
import app.maplayers.TileSetId
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import maps.tiles.UrlTemplateTileSource

/** Builds the app's raster map layers from their tile sets and the URL templates in the resources. */
class TileSourceProvider(private val context: Context, private val tileSetRepository: TileSetRegistry) {

    fun buildAvailableMapLayers(): List<MapLayer> = listOf(
        baseLayer(MapLayer.MY_TOPO_BASIC, R.string.map_layer_my_topo_basic, TileSetId.MY_TOPO_BASIC, 5, 16, "png", R.string.tile_url_my_topo_basic),
        baseLayer(MapLayer.MY_ORTO, R.string.map_layer_my_orto, TileSetId.MY_ORTO, 8, 15, "webp", R.string.tile_url_my_orto),
    )

    private fun baseLayer(id: String, nameResId: Int, tileSetId: TileSetId, minZoom: Int, maxZoom: Int, format: String, urlResId: Int): TileLayer {
        val template = context.getString(urlResId)
        val source = UrlTemplateTileSource(
            tileSetRepository.getTileSet(tileSetId), minZoom, maxZoom, TileLayerCatalog.finlandBounds, format, { template }
        )
        return TileLayer(
            id, nameResId, null, listOf(id), LayerCategory.BASE_LAYER, true, true, null,
            null, "fi", false, false, listOf(source)
        )
    }
}
