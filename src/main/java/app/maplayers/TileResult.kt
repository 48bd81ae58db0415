package app.maplayers

/** Outcome of fetching one tile: [Success] with the tile, a [TileFailure], or no tile at all. */
abstract class TileResult

/** A fetch that failed ([NetworkError], [DatabaseError]); a download counts these as errors. */
abstract class TileFailure : TileResult()
