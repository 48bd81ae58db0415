package app.maplayers

/** A tile request the server answered with [statusCode] (not 2xx, not 404). */
data class HttpError(val statusCode: Int) : TileFailure()
