package data

/** What MainFragment holds as its app repository is the map layer manager (app/main/InjectedFragment sets it from mapLayerManagerProvider). */
typealias AppRepository = app.layers.MapLayerManager
