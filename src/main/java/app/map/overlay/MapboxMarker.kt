package app.map.overlay

/** The marker handle the Mapbox provider returns for an added marker. */
typealias MapboxMarker = PointMarker
