package app.maplayers

import com.obrotia.maastokartat.tiles_v2.entity.TileLayer

/** The renderer map type a base layer shows: its constructor's fourth value (1 streets, 2 satellite, 3 outdoors, 4 satellite with streets). */
val BaseMapLayer.mapType: Int
    get() = sortOrder

/** The renderer's base-map features the tile layer keeps under its tiles; the catalog's raster layers keep none. */
val TileLayer.mapFeatures: Set<LayerType>
    get() = emptySet()
