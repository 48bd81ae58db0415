package app.download

import app.maplayers.TileBitmask
import app.maplayers.TileRegion
import app.quavatec.AccessMode
import app.flow2.latLngToTileCoords
import app.logging.Log2
import app.maplayers.LayerKey
import app.quavatec.TileStats
import app.storage.OfflineRegion
import com.google.android.gms.maps.model.LatLngBounds

/** Prepares a saved area tile download: resets the counters and builds the progress region. */
class TileStartCoroutine(private val owner: QuameRixDownloader)  {
    /**
     * Counters are cleared first, so a restarted download starts with no errors and no pending
     * retry.
     */
    suspend fun run() {
        owner.errorCount.set(0)
        owner.consecutiveErrors.set(0)
        owner.retryPending.set(false)
        // Reload the saved area, keeping the current one if none is found.
        owner.quameRix = owner.quameRixRepository.getValue(owner.quameRix.id) ?: owner.quameRix
        // With no tile layer, the layer zoom defaults to 0.
        val set = TileRegion(owner.quameRix.bounds,  owner.tileLayer?.minZoom ?: 0, owner.quameRix.minZoom)
        val bitmask = TileBitmask()
        bitmask.region = set
        // One bit per tile plus a spare byte: 20 tiles take 3 bytes, and so do 16.
        bitmask.bits = ByteArray(set.totalTiles / 8 + 1)
        set.listener = bitmask
        owner.progress = set

        // With no quavaTec nothing is opened. Success is ignored here; only a failure is handled.
        owner.quavaTec?.openStorage(AccessMode.READ_AND_WRITE, owner.progress!!)?.let {
            it.subscribe(
                { },
                { owner.onStorageError(it) }
            )
        }
    }

}

// Calls the download code makes (written for this version; they compile with this file).
/** Opens the area's tile storage for writing; the storage's new counts then start (or end) the download. */
internal suspend fun tileStartCoroutine(downloader: QuameRixDownloader) = TileStartCoroutine(downloader).run()

/** Stores the download's tile counts and progress in the saved area. */
internal suspend fun QuameRixDownloader.tileWaitCoroutine(stats: TileStats, progress: QuameRixDownloadProgress) =
    TileWaitCoroutine(this, stats, progress).run()

/** Downloads the area's tiles (the download service's work). */
suspend fun QuameRixDownloader.runCoroutine() = QuameRixDownloadCoroutine(this)()

/** The tile storage could not be opened: the download ends. */
fun QuameRixDownloader.onStorageError(error: Throwable) {
    Log2.logger.warn(error, "Failed to open saved area tile storage")
    // A failed open returns the downloader to IDLE.
    setState(DownloadState.IDLE)
}

/** The download's progress as it is stored in the saved area. */
typealias ChartUpdater = QuameRixDownloadProgress

/** Sets [area]'s downloaded tile counts and its progress percent (stored as its maxZoom). */
fun QuameRixDownloadProgress.update(area: OfflineRegion, stats: TileStats) {
    area.downloadStats = TileStats(stats)
    area.maxZoom = percentDone
}

val TileRegion.minZoomLevel: Int get() = minZoom

val TileRegion.maxZoomLevel: Int get() = maxZoom

/** The tiles covering these bounds at [zoom], row by row. */
fun LatLngBounds.tilesAt(zoom: Int): List<LayerKey> {
    val sw = latLngToTileCoords(zoom, southwest)
    val ne = latLngToTileCoords(zoom, northeast)
    // Each range is ordered with minOf and maxOf, so it is valid whichever corner has the larger
    // tile number.
    val xs = minOf(sw.x, ne.x)..maxOf(sw.x, ne.x)
    // x 3..4, y 7..8 gives (3,7), (4,7), (3,8), (4,8).
    return (minOf(sw.y, ne.y)..maxOf(sw.y, ne.y)).flatMap { y -> xs.map { x -> LayerKey(x, y, zoom) } }
}

/** The downloader of [quameRix]. */
operator fun QuameRixDownloaderFactory.get(quameRix: OfflineRegion): QuameRixDownloader = getOrCreateDownloader(quameRix)

/** Forgets the downloader of [quameRix] (the area was removed). */
fun QuameRixDownloaderFactory.removeDownloader(quameRix: OfflineRegion) {
    // The map entry is removed under the lock, and the downloader is stopped outside it. Nothing
    // happens if there is no entry.
    synchronized(this) { downloaders.remove(quameRix.id) }?.stop()
}
