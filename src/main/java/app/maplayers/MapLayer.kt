/*
 * Describes a map layer's identity, display resources, tile sources, category and access flags as
 * immutable properties set by subclasses. The companion holds zoom limits and known layer ids,
 * which are plain strings compared exactly.
 */
package app.maplayers

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

abstract class MapLayer(
    // Base
    val id: String,

    @param:StringRes val nameResId: Int,

    // Layer (UI)
    @param:PluralsRes val subtitleResId: Int?,

    // Source
    val sources: List<String>,

    // Group
    val layerType: LayerCategory,
    val downloadable: Boolean,
    val selectable: Boolean,
    val groupId: String?,

    // Extra
    val mapsProvider: String?,
    val region: String,
    // Does this layer require a subscription to see?
    val requiresSubscription: Boolean,

    // Whether this layer supports 3D
    val supports3D: Boolean,
)  {
    companion object {
        /**
         * Float default zoom, which is fractional, unlike the integer maximum below.
         */
        const val DEFAULT_ZOOM_LEVEL = 14.1f

        /**
         * TileRegion clamps zooms to 0..18 and sizes its per-zoom count arrays to MAX_ZOOM_LEVEL +
         * 1 = 19 entries.
         */
        const val MAX_ZOOM_LEVEL = 18
        const val DENMARK_TOPO: String = "tanska"
        const val BBARK_TOPO: String = "bbark"
        const val ESTONIA_TOPO: String = "viro"
        const val SWEDEN_TOPO: String = "swe_topo"

        const val KAPSI_TOPO: String = "mml"
        const val NORWAY_TOPO: String = "norja"
        const val NAUTICAL: String = "meri"
        const val MAP_ANT: String = "mapant"

        const val PROPERTY_BOUNDARIES: String = "krajat"
        const val PROPERTY_BOUNDARIES_AND_IDS: String = "krajattunn"

        const val GOOGLE_STREETS: String = "google_streets"
        const val GOOGLE_SATELLITE: String = "google_satellite"

        const val MY_ORTO: String = "my_orto"
        const val MY_TOPO_BASIC: String = "my_topo_basic"
        const val MY_TOPO_HILLSHADE_MAPPROXY: String = "my_topo_hs_mp"
        const val MY_TOPO_MAPPROXY: String = "my_topo_mp"
        const val MY_TOPO_HD: String = "my_topo"
        const val MY_TOPO_HILLSHADE: String = "my_topo_hs"

        const val MAPBOX_OUTDOORS: String = "mapbox_outdoors"
        const val MAPBOX_SATELLITE: String = "mapbox_satellite"

        const val MY_DEM: String = "my_dem"
        const val MY_ORTO_MAPBOX: String = "my_orto_mp"

        /**
         * True only for the two property boundary ids; any other string, including one differing
         * only in case, gives false.
         */
        fun isPropertyBoundaryLayer(mapLayerId: String): Boolean {
            return mapLayerId == PROPERTY_BOUNDARIES || mapLayerId == PROPERTY_BOUNDARIES_AND_IDS
        }
    }

    /**
     * Both flags are fixed at construction, since layerType is a val.
     */
    val isBaseLayer = layerType == LayerCategory.BASE_LAYER
    val isOverlay = layerType == LayerCategory.OVERLAY
}
