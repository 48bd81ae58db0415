/*
 * Groups markers into cells of a square Mercator grid whose side doubles with each whole zoom
 * level, with one set of cells per cluster group; markers with group -1 stay outside any cell.
 * Each item's position is packed into a cell key, and the item joins that cell's ClusterBucket. A
 * bucket is flushed only when its cell lies inside gridBounds, the tilt-padded visible window.
 * onCameraMoved recomputes that window and hands later work to the map's idle callback. Between
 * beginBatch and endBatch, flushes are held back so each changed bucket flushes once.
 */
package app.maps.cluster

import lanmerex.overlay.DelegatingMap
import app.flow2.latitudeToMercatorY
import app.flow2.projectBoundsWithPadding
import app.maps.viewport.ViewportHelper
import app.track.MapCallbackWrapper

/**
 * Handles clusters
 */
class GridClusterer(
    private val config: GridConfig,
    private val style: ClusterStyle,
    private val map: DelegatingMap
): ClusterAlgorithm {

    /**
     * Cells per axis at the starting zoom; e.g. baseGridSize 2 at zoom 3 gives 2 shl 3 = 16, and
     * updateGridBounds recomputes it on each camera change.
     */
    private var gridSize = config.baseGridSize shl map.delegate.cameraPosition.zoom.toInt()

    private var batching = false

    /**
     * Keyed by the items' clusterGroup and then by packed cell, so items of different groups never
     * share a bucket.
     */
    private val bucketsByZoom = LinkedHashMap<Int, MutableMap<TileKey, ClusterBucket>>()
    /**
     * Holds the buckets whose cells were found in bounds; addItems flushes every bucket held here.
     */
    private val clusterCache = LinkedHashMap<Int, MutableMap<TileKey, ClusterBucket>>()
    /**
     * Reverse index used by removeItem, and the set of clustered items that getMinZoom compares
     * against.
     */
    private val bucketByItem = LinkedHashMap<ClusterItem, ClusterBucket>()

    /**
     * Items with clusterGroup -1, which are attached directly and never placed in a bucket.
     */
    private val unclusteredItems = mutableSetOf<ClusterItem>()

    private val viewport = ViewportHelper()
    private var gridBounds = GridBounds.EMPTY

    /**
     * Buckets changed during a batch; because this is a set, each one flushes only once at
     * endBatch.
     */
    private val pendingBuckets = mutableSetOf<ClusterBucket>()

    private fun updateGridBounds() {

        val camera = map.delegate.cameraPosition

        val currentZoom = camera.zoom.toInt()
        gridSize = config.baseGridSize shl currentZoom

        val tilt = camera.tilt
        // Tilt is divided by 90 and capped at 1, so tiltFactor runs from 1 when flat to 4; e.g.
        // 45° gives 0.5 and a factor of 2.5.
        val normalizedTilt = (tilt / 90f).coerceAtMost(1f)

        // More tilt = expand bounds more
        val tiltFactor = 1f + normalizedTilt * 3f

        val bounds = viewport.visibleBounds(map)

        val expanded = projectBoundsWithPadding(
            tiltFactor,
            camera.zoom.toInt(),
            bounds
        )

        val minLat = expanded.southwest.latitude
        val maxLat = expanded.northeast.latitude
        val minLng = expanded.southwest.longitude
        val maxLng = expanded.northeast.longitude

        // minY is taken from the northern edge and maxY from the southern one, so rows are counted
        // from the north.
        gridBounds = GridBounds(
            minX = toGridX(minLng),
            maxX = toGridX(maxLng),
            minY = toGridY(maxLat),
            maxY = toGridY(minLat),
            gridSize = gridSize
        )
    }

    /**
     * Maps longitudes -180..180 onto 0..gridSize, and the % folds 180 back onto column 0; e.g.
     * with gridSize 16, longitude 0 gives 0.5 × 16 = 8.
     */
    private fun toGridX(longitude: Double): Int =
        ((longitude + 180.0) / 360.0 * gridSize).toInt() % gridSize

    private fun toGridY(latitude: Double): Int =
        (latitudeToMercatorY(latitude) * gridSize).toInt() % gridSize

    private fun computeKey(
        projection: TileKey.Companion,
        item: ClusterItem
    ): Long = item.position.let {
        val lng = it.longitude
        // World X and Y are cached on the item together with the coordinate that produced them,
        // and are recomputed only when that coordinate changes.
        val worldX = item.cachedLongitude.let { cached ->
            if (cached == null || lng != cached) ((180 + lng) / 360)
                .apply {
                    item.cachedWorldX = this
                    item.cachedLongitude = lng
                } else item.cachedWorldX
        }

        val lat = it.latitude
        val worldY = item.cachedLatitude.let { cached ->
            if (cached == null || lat != cached) latitudeToMercatorY(lat)
                .apply {
                    item.cachedWorldY = this
                    item.cachedLatitude = lat
                } else item.cachedWorldY
        }

        // The cell uses the current gridSize, so the same item can get a different key after a
        // zoom change.
        val x = (worldX * gridSize).toInt() % gridSize
        val y = (worldY * gridSize).toInt() % gridSize

        // Row-major packing: x 8 and y 5 with gridSize 16 give 5 × 16 + 8 = 88, and isInBounds
        // unpacks the key the same way.
        y.toLong() * gridSize + x
    }

    /**
     * Returns the existing bucket for the cell, or creates an empty one in the given group's map.
     */
    private fun getBucket(
        packed: Long,
        buckets: MutableMap<TileKey, ClusterBucket>
    ) = buckets.getOrPut(TileKey(packed)) {
        ClusterBucket(2, map.delegate, style)
    }

    private fun getZoomCache(zoom: Int) = clusterCache.getOrPut(zoom) { LinkedHashMap() }

    private fun isInBounds(packed: Long): Boolean {
        val x = (packed % gridBounds.gridSize).toInt()
        val y = (packed / gridBounds.gridSize).toInt()

        // Rows never wrap, so a plain range check is enough for y.
        if (y < gridBounds.minY || y > gridBounds.maxY) return false

        // When the window crosses the antimeridian, minX exceeds maxX and a column counts if it
        // lies on either side; e.g. with gridSize 16, minX 14 and maxX 2 accept columns 14, 15, 0,
        // 1 and 2.
        return if (gridBounds.minX <= gridBounds.maxX) {
            x in gridBounds.minX..gridBounds.maxX
        } else {
            x >= gridBounds.minX || x <= gridBounds.maxX
        }
    }

    override fun onCameraMoved() {

        val previousBounds = gridBounds
        updateGridBounds()
        // Nothing is scheduled when a camera move leaves the visible cells unchanged; otherwise
        // the wrapper gets the bounds from before the move and runs once the map is idle.
        if (gridBounds == previousBounds) return

        map.runWhenIdle(MapCallbackWrapper(this) {
            previousBounds
        })
    }

    override fun addItem(item: ClusterItem) {
        // clusterGroup -1 marks an item that is never clustered, so it is attached at once.
        if (item.markerOptions.clusterGroup == -1) {
            unclusteredItems += item
            item.attach()
            return
        }

        val bucket = addToBucket(item)
        // A bucket outside the visible cells keeps the item but is not flushed now.
        if (bucket.inBounds) updateBucket(bucket)
    }

    override fun getMinZoom(item: ClusterItem): Float {

        // Tries zoom levels 0 through 25 and returns the first level at which no other clustered
        // item falls in the same cell; each level scans every item in bucketByItem. For example,
        // baseGridSize 2 at level 0 gives a 2×2 grid. Unclustered items are not in bucketByItem,
        // so they never count as a conflict.
        var level = 0
        while (level <= 25) {
            // Calculate grid size for this zoom level
            val levelGridSize = config.baseGridSize shl level

            // Calculate tile position of item at this zoom level
            val position = item.position
            val itemX = (((position.longitude + 180) / 360.0) * levelGridSize).toInt() % levelGridSize
            val itemY = ((position.latitude.let { latitudeToMercatorY(it) }) * levelGridSize).toInt() % levelGridSize

            // Check if any other item occupies the same tile
            var conflict = false
            for (other in bucketByItem.keys) {
                if (other == item) continue
                val otherPos = other.position
                val otherX = (((otherPos.longitude + 180) / 360.0) * levelGridSize).toInt() % levelGridSize
                val otherY = (((otherPos.latitude.let { latitudeToMercatorY(it) }) * levelGridSize)).toInt() % levelGridSize
                if (otherX == itemX && otherY == itemY) {
                    conflict = true
                    break
                }
            }

            if (!conflict) return level.toFloat()

            level++
        }

        // Reached when another item shares the cell even at level 25, such as two items at the
        // same position.
        return Float.POSITIVE_INFINITY
    }

    override fun cleanup() {
        // Buckets are detached before the maps are cleared, because afterwards nothing here refers
        // to them.
        bucketsByZoom.values.forEach { buckets -> buckets.values.forEach { it.detach(true) } }
        unclusteredItems.forEach { it.detach() }

        bucketsByZoom.clear()
        clusterCache.clear()
        bucketByItem.clear()
        unclusteredItems.clear()
    }

    override fun removeItem(item: ClusterItem) {
        // An item that has no bucket is treated as unclustered and detached directly.
        val bucket = bucketByItem.remove(item)
        if (bucket != null) {
            bucket.items.remove(item)
            // The bucket stays registered in its group even when this leaves it empty.
            if (bucket.inBounds) updateBucket(bucket)
        } else {
            unclusteredItems.remove(item)
            item.detach()
        }
    }

    override fun endBatch() {
        // beginBatch and endBatch must alternate; check throws IllegalStateException on a second
        // begin or an unmatched end.
        check(batching)
        batching = false
        // Each pending bucket flushes once here, however many of its items changed.
        for (bucket in pendingBuckets) bucket.flush()
        pendingBuckets.clear()
    }

    override fun beginBatch() {
        check(!batching)
        batching = true
    }

    override fun addItems(items: Collection<ClusterItem>) {
        // Bounds are refreshed first so that the isInBounds calls below use the current camera.
        updateGridBounds()

        for (item in items) {
            if (item.markerOptions.clusterGroup != -1) {
                addToBucket(item)
            } else {
                unclusteredItems += item
                item.attach()
            }
        }

        // Re-evaluates every bucket in every group, not only the ones just filled, and adds the
        // visible ones to that group's cache.
        for ((zoom, buckets) in bucketsByZoom) {
            val cache = getZoomCache(zoom)
            for ((tileKey, bucket) in buckets) {
                val packed = tileKey.packed
                bucket.inBounds = isInBounds(packed)
                if (bucket.inBounds) cache[TileKey(packed)] = bucket
            }
        }

        // Flushes each cached bucket, or queues it when a batch is open.
        clusterCache.values.forEach { buckets -> buckets.values.forEach(::updateBucket) }
    }

    private fun addToBucket(item: ClusterItem): ClusterBucket {
        val packed = computeKey(TileKey, item)

        val markerOptions = item.markerOptions

        val buckets = bucketsByZoom.getOrPut(markerOptions.clusterGroup) { LinkedHashMap() }
        val bucket = getBucket(packed, buckets)

        val bucketItems = bucket.items

        // First item of a bucket that is not yet marked visible
        if (bucketItems.isEmpty() && !bucket.inBounds && isInBounds(packed)) {
            bucket.inBounds = true
            getZoomCache(markerOptions.clusterGroup)[TileKey(packed)] = bucket
        }

        bucketItems += item
        bucketByItem[item] = bucket

        return bucket
    }

    private fun updateBucket(bucket: ClusterBucket) {
        if (batching) pendingBuckets += bucket else bucket.flush()
    }
}
