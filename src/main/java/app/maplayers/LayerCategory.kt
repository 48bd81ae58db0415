package app.maplayers

/** Kind of a map layer: a base map, or an overlay drawn on top of one. */
enum class LayerCategory {
    BASE_LAYER,
    OVERLAY,
}
