package app.maptiles

import app.maplayers.MapLayer

/** The layer with [id], or null where the catalog has none (the name the layer settings use). */
fun TileLayerCatalog.getLayer(id: String): MapLayer? = findLayerById(id)
