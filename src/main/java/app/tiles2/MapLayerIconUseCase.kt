package app.tiles2

/** The map layers' thumbnail lookup under the name the map layer view model takes it. */
typealias MapLayerIconUseCase = icons.GetMapLayerIconUseCase
