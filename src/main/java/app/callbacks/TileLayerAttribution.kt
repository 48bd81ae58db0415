package app.callbacks

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer

/** The logo a tile layer's licence asks the map to show; no layer of the catalog carries one, so the logo view stays hidden. */
@get:DrawableRes
val TileLayer.logoResId: Int?
    get() = null

/** The attribution text a tile layer's licence asks the map to show; no layer of the catalog carries one. */
@get:StringRes
val TileLayer.attributionResId: Int?
    get() = null
