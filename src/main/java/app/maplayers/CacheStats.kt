package app.maplayers

/** Number of tiles and their total size in bytes held by a tile cache. */
data class CacheStats(@JvmField val tileCount: Long, @JvmField val totalSize: Long = 0)
