package app.maps.cluster

/** Grid clustering settings: cells per tile side at zoom 0 ([baseGridSize]); the other two values are not read yet. */
class GridConfig(val baseGridSize: Int, minClusterSize: Int, animate: Boolean)
