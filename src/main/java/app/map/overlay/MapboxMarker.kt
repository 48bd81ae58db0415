package app.map.overlay

/** A marker on the Mapbox map (the provider's addMarker result). */
typealias MapboxMarker = PointMarker
