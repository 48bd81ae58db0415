package lanmerex.api

/** A polygon annotation's handle: points, visibility, removal. */
typealias PolygonContract = app.maps.api.PolygonContract
