package app.tiles2

/** The average tile sizes per zoom level of each map layer, under the names the offline-area screens use. */
typealias GetAverageTileSizesUseCase = LayerZoomCounts

typealias AverageTileSizes = LayerZoomCounts

/** Average bytes of one tile of [mapLayerId] at each zoom level. */
fun LayerZoomCounts.compute(mapLayerId: String): LongArray = tileCountsFor(mapLayerId)
