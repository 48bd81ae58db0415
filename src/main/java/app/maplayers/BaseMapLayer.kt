/*
 * Creates base-map layers with base-layer category, no subtitle or group, not downloadable,
 * selectable, and region world; only sortOrder is stored here.
 */
package app.maplayers

import androidx.annotation.StringRes

class BaseMapLayer(
    id: String,
    @param:StringRes nameResId: Int,
    sources: List<String>,
    // Base map ones
    val sortOrder: Int,
    mapsProvider: String? = null,
    requiresSubscription: Boolean = false,
    supports3D: Boolean = false,
) : MapLayer(
    id,
    nameResId,
    null,
    sources,
    LayerCategory.BASE_LAYER,
    false,
    true,
    null,
    mapsProvider,
    "world",
    requiresSubscription,
    supports3D
)
