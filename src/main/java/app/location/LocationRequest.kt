package app.location

/** What the map asks of a location source: the same request the sources take. */
typealias LocationRequest = LocationUpdateRequest
