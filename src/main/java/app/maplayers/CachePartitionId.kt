package app.maplayers

/** The tile address a download fetches and stores. */
typealias CachePartitionId = LayerKey
