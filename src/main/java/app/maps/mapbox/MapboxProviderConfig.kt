package app.maps.mapbox

/** What a Mapbox map needs from its provider: its name, its style URLs and its tile interceptor. */
typealias MapboxProviderConfig = MapboxMapProvider
