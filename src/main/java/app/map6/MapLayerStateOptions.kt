package app.map6

// What BaseMapFragment reads of a layer state to open its map view.

val MapLayerState.maxZoomLevel: Float get() = maxZoom

/** The map's 3D buildings show where the layer supports 3D. */
val MapLayerState.buildingsEnabled: Boolean get() = supports3D

/** The style the map view loads: the provider's style for the layer's map type. */
val MapLayerState.styleId: Int get() = mapType
