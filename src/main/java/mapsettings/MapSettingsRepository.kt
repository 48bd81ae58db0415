package mapsettings

/** The selected map layers as the layer-selection screen names them: the map layer manager (the graph passes mapLayerManagerProvider). */
typealias MapSettingsRepository = app.layers.MapLayerManager
