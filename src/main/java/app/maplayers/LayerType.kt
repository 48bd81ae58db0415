package app.maplayers

/** Features of the renderer's own base map that a tile layer keeps under its tiles (they pick the map type, 1000-1003). */
enum class LayerType {
    ROAD_LABELS,
    BUILDINGS,
    TERRAIN,
}
