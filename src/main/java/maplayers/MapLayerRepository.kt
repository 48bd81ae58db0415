package maplayers

/** The catalog of map layers under the name the layer screens use (the graph passes TileLayerCatalog). */
typealias MapLayerRepository = app.maptiles.TileLayerCatalog
