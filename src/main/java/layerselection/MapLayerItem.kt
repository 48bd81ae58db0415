package layerselection

/** One row of the map-layer selection list. */
typealias MapLayerItem = app.map.selection.MapSelectionItemData
