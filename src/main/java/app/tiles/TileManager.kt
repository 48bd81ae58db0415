/*
 * Builds an ordered queue of tile LayerKeys for a TileRegion and feeds it to loads on tileProxy.
 * rebuildTiles fills pendingTiles from the centre zoom outward, and within each zoom from the
 * centre tile outward, then bumps requestCount. processQueue pops keys or waits for that bump.
 * scheduleUpdate launches one load per popped key and records its Job so that evictStale can
 * cancel jobs outside a new region.
 */
package app.tiles

import app.maplayers.LayerKey
import app.maplayers.TileRegion
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TileManager(val gridSize: Int, val tileProxy: TileProvider) {
    /**
     * Read and written in this class only while queueMutex is held.
     */
    val pendingTiles: MutableList<LayerKey> = ArrayList()
    private val queueMutex: Mutex = Mutex()
    val mutex: Mutex = Mutex()
    /**
     * Version counter; each rebuild increments it so that idle processQueue callers wake up.
     */
    private val requestCount: MutableStateFlow<Int> = MutableStateFlow(0)
    val activeJobs: MutableMap<LayerKey, Job> = LinkedHashMap()

    /**
     * Pops the head of pendingTiles. When the queue is empty it returns null unless waitForChange
     * is set; in that case it suspends until requestCount differs from the value read under the
     * lock, then retries.
     */
    suspend fun processQueue(waitForChange: Boolean): LayerKey? {
        while (true) {
            val observedVersion = queueMutex.withLock {
                val nextTile = if (pendingTiles.isEmpty()) null else pendingTiles.removeAt(0)
                if (nextTile != null) {
                    return nextTile
                }
                requestCount.value
            }

            if (!waitForChange) {
                return null
            }

            requestCount.first { current -> current != observedVersion }
        }
    }

    /**
     * Cancels and removes every recorded job whose key the region no longer contains.
     */
    suspend fun evictStale(region: TileRegion) {
        mutex.withLock {
            val iterator = activeJobs.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val tileId = entry.key
                val job = entry.value
                if (!region.containsTileId(tileId)) {
                    job.cancel()
                    iterator.remove()
                }
            }
        }
    }

    suspend fun rebuildTiles(region: TileRegion) {
        // queueMutex is held across the whole rebuild, including mutex inside evictStale, so
        // processQueue never pops from a half-built queue.
        queueMutex.withLock {
            pendingTiles.clear()
            evictStale(region)

            val minZoom = region.minZoom
            val maxZoom = region.maxZoom
            // Zooms are visited centre first, then alternately below and above it: minZoom 3 and
            // maxZoom 6 give center 5 and the order 5, 4, 6, 3.
            val center = (minZoom + maxZoom + 1) / 2
            val range = maxZoom - minZoom
            var step = 0
            while (step <= range) {
                val zoom = if (step % 2 == 0) center + step / 2 else center - (step + 1) / 2
                if (zoom < tileProxy.tileLayer.minZoom || zoom > tileProxy.tileLayer.maxZoom) {
                    step++
                    continue
                }
                val tileRange = if (zoom <= maxZoom && minZoom <= zoom) {
                    region.zoomRanges[zoom]
                } else {
                    null
                }
                if (tileRange == null) {
                    step++
                    continue
                }
                var span = 0
                val centerX = (tileRange.minX + tileRange.maxX) / 2
                val centerY = (tileRange.minY + tileRange.maxY) / 2
                val xSpan = tileRange.maxX - tileRange.minX
                val ySpan = tileRange.maxY - tileRange.minY
                val maxSpan = maxOf(xSpan, ySpan)
                var xStart = 0
                var xEnd = 0
                var yEnd = 0
                var previousYEnd = 0
                // Grow the covered area ring by ring from the centre, adding only tiles
                // that the previous ring did not cover.
                while (span <= maxSpan) {
                    // With both spans at least 2, pass 0 adds only the centre tile. Pass 1 adds
                    // columns 1..2 on row 0 plus all columns 0..2 on new rows 1..2, which makes a
                    // 3 by 3 block of 9 tiles.
                    var offset = 0
                    while (offset <= yEnd) {
                        if (offset > previousYEnd) {
                            addTileIds(zoom, centerX, centerY, 0, xEnd, offset)
                        } else if (xStart <= xEnd) {
                            addTileIds(zoom, centerX, centerY, xStart, xEnd, offset)
                        }
                        offset++
                    }
                    var nextYEnd = yEnd + 2
                    if (nextYEnd > ySpan) nextYEnd = ySpan
                    xStart = xEnd + 1
                    xEnd += 2
                    if (xEnd > xSpan) xEnd = xSpan
                    previousYEnd = yEnd
                    yEnd = nextYEnd
                    span++
                }
                step++
            }
            // Wakes processQueue callers that are waiting on the previous version.
            requestCount.value = requestCount.value + 1
        }
        tileProxy.evictStale(region)
    }

    private fun addTileIds(zoom: Int, centerX: Int, centerY: Int, xStart: Int, xEnd: Int, y: Int) {
        // Even offsets step down and odd ones step up: y of 0, 1, 2, 3 maps to centerY, centerY+1,
        // centerY-1, centerY+2, and x is mapped the same way.
        val yIndex = if (y % 2 == 0) centerY - y / 2 else centerY + (y + 1) / 2
        var x = xStart
        while (x <= xEnd) {
            val xIndex = if (x % 2 == 0) centerX - x / 2 else centerX + (x + 1) / 2
            pendingTiles.add(LayerKey(xIndex, yIndex, zoom))
            x++
        }
    }

    /**
     * With a region, it rebuilds and then drains the queue, returning once the queue is empty and
     * every launched load has finished. With null, it waits on requestCount and loads each new
     * queue until cancelled.
     */
    suspend fun scheduleUpdate(region: TileRegion?) {
        var waitForChange = true
        if (region != null) {
            rebuildTiles(region)
            waitForChange = false
        }

        coroutineScope {
            while (true) {
                val tileId = processQueue(waitForChange) ?: break
                val job = launch { tileProxy.loadTile(tileId, true) }
                mutex.withLock { activeJobs[tileId] = job }
            }
        }
    }

    companion object
}
