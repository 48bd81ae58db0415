package layerselection

/** Whether the user may use a map layer (subscription check), under the name the layer-selection screen uses. */
typealias CanUseMapLayerUseCase = app.map.selection.LayerAccessChecker
