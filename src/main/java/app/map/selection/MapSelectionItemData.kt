/*
 * Holds one row of the layer selection list: its layer id, icon and text resources, and sources,
 * plus flags for category, region, subscription, HD, 3D, downloading, selection and info.
 */
package app.map.selection

import app.maplayers.LayerCategory

data class MapSelectionItemData(
    val layerId: String,
    val iconResId: Int,
    val titleResId: Int,
    val subtitleResId: Int? = null,
    val sources: List<Any>,
    val layerType: LayerCategory = LayerCategory.BASE_LAYER,
    val isTileLayer: Boolean = true,
    val region: String = "fi",
    val requiresSubscription: Boolean = true,
    val isHd: Boolean = true,
    val supports3D: Boolean = false,
    val downloadable: Boolean = false,
    val selected: Boolean = false,
    val hasInfo: Boolean = false,
)
