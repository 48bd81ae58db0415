package app.map.overlay

typealias MapboxMapDelegate = MapboxMapProvider
