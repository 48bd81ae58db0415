package app.maplayers

typealias TileLookupResult = TileResult
