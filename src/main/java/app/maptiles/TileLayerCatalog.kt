/*
 * Builds and serves the map layers and tile sources the app offers. The full layer list is created
 * once, on first use, by a TileSourceProvider that is handed this catalog, and the selectable and
 * by-id lookups filter that cached list. The orthophoto and property boundary sources are built
 * anew on each call. Each is made from a registry tile set, a URL template that remote config can
 * override with a built-in default, zoom limits and the Finland bounds.
 */
package app.maptiles

import android.content.Context
import app.maplayers.MapLayer
import app.maplayers.TileSetId
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.preferences.AppPreferences
import config.RemoteConfig
import maps.templates.RemoteUrlTemplate
import maps.tiles.TileScheme
import maps.tiles.UrlTemplateTileSource
import network.HttpClient
import javax.inject.Inject
import javax.inject.Named

class TileLayerCatalog @Inject constructor(
    val context: Context,
    val settings: AppPreferences,
    val tileSetRepository: TileSetRegistry,
    val remoteConfig: RemoteConfig,
    @Named("generic") val httpClient: HttpClient
) {
    /**
     * Built on first access and then kept, so every later call gets the same list object rather
     * than a rebuilt one.
     */
    val layers: List<MapLayer> by lazy {
        TileSourceProvider(context, tileSetRepository, remoteConfig, this).buildAvailableMapLayers()
    }

    fun getSelectableLayers(): List<MapLayer> = layers.filter { it.selectable }

    /**
     * Returns the first layer whose id matches, or null when none does.
     */
    fun findLayerById(id: String): MapLayer? = layers.find { it.id == id }

    /**
     * Returns two sources for the same imagery. The standard one covers zoom 8 to 15 and the HD
     * one only zoom 16, and each is tied to its own tile set from the registry.
     */
    fun getOrtoLayers(): List<UrlTemplateTileSource> {
        val tileSet = tileSetRepository.getTileSet(TileSetId.MY_ORTO)
        val tileLayer = RemoteUrlTemplate(
            remoteConfig,
            "url_template_my_orto",
            "https://orto.tiles.example/{y}/{x}/{z}.webp"
        )

        val ortoTileLayer = UrlTemplateTileSource(tileSet, 8, 15, finlandBounds, "webp", tileLayer)
        val tileSetHD = tileSetRepository.getTileSet(TileSetId.MY_ORTO_HD)
        val tileLayerHD = RemoteUrlTemplate(
            remoteConfig,
            "url_template_my_orto",
            "https://orto.tiles.example/{y}/{x}/{z}.webp"
        )

        val ortoTileLayerHD = UrlTemplateTileSource(tileSetHD, 16, 16, finlandBounds, "webp", tileLayerHD)
        return listOf(ortoTileLayer, ortoTileLayerHD)
    }

    /**
     * The flag picks the layer name, tile set and remote config key together; for example, true
     * gives the kiinteistoraja_tunnus layer with MY_PROPERTY_BOUNDARIES_AND_IDS. The default URL
     * joins a base string resource to a TMS path for that layer in png8, and every request carries
     * an api-key header taken from another string resource.
     */
    fun createPropertyBoundaryLayer(minZoom: Int, maxZoom: Int, includePropertyIds: Boolean): UrlTemplateTileSource {
        val layerName = if (includePropertyIds) "maastokartat:kiinteistoraja_tunnus" else "maastokartat:kiinteistoraja"
        val tileSetId = if (includePropertyIds) TileSetId.MY_PROPERTY_BOUNDARIES_AND_IDS else TileSetId.MY_PROPERTY_BOUNDARIES
        val tileSet = tileSetRepository.getTileSet(tileSetId)

        val key = if (includePropertyIds) "url_template_property_boundaries_and_ids" else "url_template_property_boundaries"

        val defaultUrl = context.getString(R.string.property_id_tile_source_url) +
                "geoserver/gwc/service/tms/1.0.0/${layerName}@EPSG:3857_512@png8/{z}/{x}/{y}.png8"
        val tileLayer = RemoteUrlTemplate(remoteConfig, key, defaultUrl)
        val apiKey = context.getString(R.string.property_id_tile_api_key)
        val scheme = TileScheme.TMS

        return UrlTemplateTileSource(
            tileSet,
            minZoom,
            maxZoom,
            finlandBounds,
            "png8",
            tileLayer,
            scheme,
            mapOf("api-key" to apiKey)
        )
    }

    companion object {
        /**
         * Each box is given as its southwest corner, then its northeast corner, in degrees of
         * latitude and longitude.
         */
        val finlandBounds = LatLngBounds(LatLng(59.30, 19.09), LatLng(70.13, 31.59))
        val estoniaBounds = LatLngBounds(LatLng(57.28, 21.27), LatLng(59.75, 28.85))
        val norwayBounds = LatLngBounds(LatLng(57.730, 4.320), LatLng(71.430, 31.790))
        val northGermanyBounds = LatLngBounds(LatLng(53.015, 2.47833), LatLng(58.47440, 17.55750))
        val denmarkSwedenBounds = LatLngBounds(LatLng(55.360, 11.020), LatLng(69.110, 23.910))
    }
}
