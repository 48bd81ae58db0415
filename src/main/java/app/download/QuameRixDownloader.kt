/*
 * Downloads every tile of one saved offline region into the region's tile storage, while
 * publishing state, progress and notifications. Start-up is a state machine held in stateFlow:
 * startInitialization moves IDLE towards INITIALIZING_FOR_DOWNLOAD, waiting in
 * WAITING_FOR_INITIALIZATION until onQuavaTecIdle reports that the storage is no longer busy. The
 * listener's stats callback then calls start, which moves to DOWNLOAD_QUEUED and starts
 * QuameRixDownloadService with the region id. downloadAll runs only from DOWNLOAD_QUEUED and walks
 * zoom levels and tiles, running up to maxThreads downloadTile calls at once; failed fetches are
 * retried, spaced through the shared lastRequestTime. stop can be called at any stage and moves
 * the machine to IDLE or STOPPING, and downloadAll checks for that before queueing each tile.
 */
package app.download

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Looper
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import app.logging.Log2
import app.maplayers.CachePartitionId
import app.maplayers.DatabaseError
import app.maplayers.Success
import app.maplayers.TileFailure
import app.maplayers.TileRegion
import app.maplayers.TileResult
import app.maptiles.TileLayerCatalog
import app.maptiles.TileRepository
import app.dorvarel.data.QuameRixRepository
import app.storage.OfflineRegion
import app.storage.QuavaTecManager
import app.quavatec.BaseQuavaTec
import app.quavatec.QuavaTecListener
import app.quavatec.TileStats
import app.tiles.RetryConfig
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.download.QuameRixDownloadService
import com.obrotia.maastokartat.dorvarel.download.QuameRixDownloader.StartStopReceiver
import com.obrotia.maastokartat.dorvarel.list.QuameRixListActivity
import com.obrotia.maastokartat.tiles_v2.entity.NoTile
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * Acts as a QuavaTecListener for the region's storage. maxThreads bounds concurrent downloads,
 * maxRequestsPerSecond sets the retry spacing, and maxConsecutiveErrors is used only when choosing
 * the finished notification.
 */
class QuameRixDownloader(
    private val context: Context,
    val scope: CoroutineScope,
    var quameRix: OfflineRegion,
    val quameRixRepository: QuameRixRepository,
    dorvaRelTileProvider: QuavaTecManager,
    mapLayerRepository: TileLayerCatalog,
    private val tileRepository: TileRepository,
    private val maxThreads: Int,
    maxRequestsPerSecond: Int,
    val maxConsecutiveErrors: Int,
    private val retryPolicy: RetryConfig,
) : QuavaTecListener {
    /**
     * Null when the layer id is unknown or the layer is not a TileLayer; quavaTec is then null
     * too, and downloadAll and startInitialization return without doing anything.
     */
    val tileLayer = mapLayerRepository.findLayerById(quameRix.mapLayerId) as? TileLayer
    /**
     * Uses integer division: 4 per second gives 250 ms, 3 gives 333 ms and anything above 1000
     * gives 0. Zero or a negative rate also gives 0, which turns the spacing off.
     */
    private val minDelayMillis = if (maxRequestsPerSecond > 0) 1000 / maxRequestsPerSecond else 0

    /**
     * Built by the first in-progress notification and reused afterwards, so the cancel action is
     * added only once.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null
    /**
     * Messages sent to this handler are processed on the main thread; finishDownload posts message
     * 0 when a run ends.
     */
    private val handler = DownloadNotificationHandler(this, Looper.getMainLooper())

    /**
     * Incremented by downloadAll for every TileFailure and logged by finishDownload; nothing in
     * this class resets it.
     */
    val errorCount = AtomicInteger(0)
    /**
     * Any result that is not a TileFailure resets this to 0. createNotification compares it with
     * maxConsecutiveErrors to decide whether an ended run still counts as retrying.
     */
    val consecutiveErrors = AtomicInteger(0)
    /**
     * Read only by createNotification, together with consecutiveErrors, to pick the failed text
     * instead of the cancelled one.
     */
    val retryPending = AtomicBoolean(false)
    /**
     * Last request time in milliseconds. 0 means no request has ever been made.
     */
    private val lastRequestTime = AtomicLong(0L)

    internal val notificationManager by lazy { NotificationManagerCompat.from(context) }

    /**
     * Bounds and zoom range that downloadAll walks; when null, downloadAll returns immediately.
     * Marked volatile so coroutines on other threads see writes to it.
     */
    @Volatile
    var progress: TileRegion? = TileRegion(
        bounds = quameRix.bounds,
        minZoom = tileLayer?.minZoom ?: 0,
        maxZoom = quameRix.minZoom
    )

    /**
     * All transitions use compareAndSet, so when callers such as stop and start race for the same
     * transition, only one of them wins.
     */
    val stateFlow = MutableStateFlow(DownloadState.IDLE)
    val downloadState = stateFlow.asStateFlow()

    /**
     * Republished by updateProgress and after each zoom level in downloadAll; createNotification
     * reads percentDone from it.
     */
    private val progressFlow =
        MutableStateFlow(QuameRixDownloadProgress(quameRix.downloadStats, progress, 0L))
    val progressState = progressFlow.asStateFlow()

    /**
     * Property initialisers run in declaration order, so tileLayer is already resolved here. The
     * membership check keeps this downloader from being added to pendingCallbacks twice.
     */
    val quavaTec = if (tileLayer != null) {
        tileLayer.initializeNonSuspending()
        dorvaRelTileProvider.findStorage(quameRix)?.also {
            if (this !in it.pendingCallbacks) {
                it.pendingCallbacks.add(this)
            }
        }
    } else {
        Log2.logger.warn("Tile layer not found: %s", quameRix.mapLayerId)
        null
    }

    /**
     * Any state other than IDLE gets an ongoing progress bar. IDLE gets a dismissible result whose
     * text depends on percentDone and on the retry counters.
     */
    fun createNotification(): Notification {
        if (getState() != DownloadState.IDLE) {
            val builder =
                notificationBuilder ?: createNotificationBuilder("download_progress")
                    .also {
                        it.addAction(
                            R.drawable.ic_cancel, context.getString(R.string.cancel),
                            PendingIntent.getBroadcast(
                                context,
                                0,
                                Intent(context, StartStopReceiver::class.java),
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                            )
                        )
                        notificationBuilder = it
                        it.setOngoing(true)
                    }
            val percentDone = progressState.value.percentDone
            builder.setContentText(context.getString(R.string.saved_area_download_progress, percentDone))
            builder.setProgress(100, percentDone, false)
            return builder.build()
        } else {
            // For example, retryPending true with 3 consecutive errors and a limit of 5 counts as
            // retrying and stays on the progress channel; with 6 errors the run counts as
            // finished.
            val isRetrying = retryPending.get() && consecutiveErrors.get() <= maxConsecutiveErrors
            val builder = createNotificationBuilder(
                if (!isRetrying) "download_finished"
                else "download_progress"
            )
            // Clears the bar and the ongoing flag, because this branch always builds a fresh
            // builder.
            builder.setOngoing(false).setProgress(0, 0, false).setAutoCancel(true)
            // Below 100 percent the run ended early, so the text says failed or cancelled; only
            // the cancelled text plays the default sound.
            if (progressState.value.percentDone < 100) {
                val taskIntent =
                    PendingIntent.getBroadcast(
                        context,
                        0,
                        Intent(context, StartStopReceiver::class.java),
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                if (isRetrying) {
                    builder.setContentText(context.getString(R.string.saved_area_download_failed))
                } else {
                    builder.setContentText(context.getString(R.string.saved_area_download_cancelled))
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                }
                // Removes ".db" from the storage path, so "/data/area.db" becomes "/data/area".
                // The delete action appears only when that path exists, and it sends the same
                // StartStopReceiver broadcast as the cancel action.
                if (File(quameRix.storageDir.replace(".db", "")).exists()) {
                    builder.addAction(
                        R.drawable.round_authorization_16,
                        context.getString(R.string.delete),
                        taskIntent
                    )
                }
            } else {
                builder.setContentText(context.getString(R.string.saved_area_download_done))
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            }
            return builder.build()
        }
    }

    /**
     * Shared base for both layouts, with the region name in the title. Tapping opens
     * QuameRixListActivity with its declared parent activities as the back stack.
     */
    fun createNotificationBuilder(channel: String): NotificationCompat.Builder {
        val n = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_notification_map)
            .setContentTitle(context.getString(R.string.saved_area_download_started, quameRix.name))
            .setOngoing(false)
            .setProgress(0, 0, false)
        // If the back stack cannot be built, the error is logged and the builder is returned
        // without a content intent.
        try {
            val resultIntent = Intent(context, QuameRixListActivity::class.java)
            // Create the TaskStackBuilder
            val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(context).run {
                // Parent activities form the back stack, the list activity goes on top
                addParentStack(QuameRixListActivity::class.java)
                addNextIntent(resultIntent)
                getPendingIntent(0, 0)
            }
            n.setContentIntent(resultPendingIntent)
        } catch (e: IllegalArgumentException) {
            Log2.logger.error(e, "Failed to set content intent")
        }
        return n
    }

    /**
     * Must be entered in DOWNLOAD_QUEUED, which it changes to DOWNLOADING. If stop already moved
     * the state back to IDLE, or any other state is found, it returns without starting the
     * storage.
     */
    suspend fun downloadAll() {
        val progress = progress ?: return
        if (tileLayer == null) return
        if (quavaTec == null) return
        if (getState() == DownloadState.IDLE) { // cancelled
            Log2.logger.debug("Download was cancelled, not starting queued download")
            return
        } else if (!stateFlow.compareAndSet(
                DownloadState.DOWNLOAD_QUEUED,
                DownloadState.DOWNLOADING
            )
        ) {
            Log2.logger.warn(
                "Unexpected state, ignoring queued download: %s",
                getState().name
            )
            return
        }
        // A new semaphore is created for each run, so permits never carry over from an earlier
        // run.
        val semaphore = Semaphore(maxThreads)
        var cancelled = false
        // Counts tiles handed to a coroutine, not finished ones, so the value published after a
        // zoom level can be ahead of completed downloads.
        var tilesDone = 0L
        val bounds = progress.bounds
        var zoom = progress.minZoomLevel

        // With the value reset to 0, nextRequestDelay returns now, so the first retry of the run
        // is not delayed.
        lastRequestTime.set(0L)
        quavaTec.start()
        try {
            coroutineScope {
                // Setting cancelled in the tile loop also ends this zoom loop. The enclosing
                // coroutineScope waits for every launched tile before the finally block runs.
                while (zoom <= progress.maxZoomLevel && !cancelled) {
                    for (tileId in bounds.tilesAt(zoom)) {
                        // Queue no more tiles once a stop has been requested
                        if (getState() != DownloadState.DOWNLOADING) {
                            cancelled = true
                            break
                        }
                        // At most maxThreads downloads run at the same time
                        semaphore.acquire()
                        launch {
                            try {
                                // A TileFailure raises both counters; any other result ends the
                                // streak of consecutive errors.
                                val result = downloadTile(this@QuameRixDownloader, tileLayer, tileId)
                                if (result is TileFailure) {
                                    errorCount.incrementAndGet()
                                    consecutiveErrors.incrementAndGet()
                                } else {
                                    consecutiveErrors.set(0)
                                }
                            } finally {
                                // Releasing in finally means an exception cannot keep a permit
                                // held and stall the tile loop.
                                semaphore.release()
                            }
                        }
                        tilesDone++
                    }
                    // Progress is published once per zoom level, using a copy of the storage's
                    // current stats.
                    zoom++
                    progressFlow.value =
                        QuameRixDownloadProgress(quavaTec.statsCopy, progress, tilesDone)
                }
            }
        } finally {
            // Runs after a normal end, a stop or an exception, so the storage is stopped and the
            // handler notified every time.
            finishDownload(quavaTec)
        }
    }

    /**
     * Stops the storage, notifies the main-thread handler, and logs the error total and average
     * tile sizes; it does not change stateFlow.
     */
    private fun finishDownload(
        quavaTec: BaseQuavaTec
    ) {
        quavaTec.stop()
        handler.obtainMessage(0).sendToTarget()

        val dlCount = errorCount.get()
        Log2.logger.info("Saved are download done. Error count = %s", dlCount)
        Log2.logger.info(
            "Average tile sizes: " + quavaTec.averageTileSizes.joinToString()
        )
    }

    fun getState(): DownloadState {
        return stateFlow.value
    }

    /**
     * Acts only when the storage reports that it is not busy while this downloader waits in
     * WAITING_FOR_INITIALIZATION. The compareAndSet ensures a single tileStartCoroutine is
     * launched.
     */
    override fun onQuavaTecIdle(isBusy: Boolean) {
        if (!isBusy && stateFlow.compareAndSet(
                DownloadState.WAITING_FOR_INITIALIZATION,
                DownloadState.INITIALIZING_FOR_DOWNLOAD
            )
        ) {
            Log2.logger.debug("Tile storage not busy anymore, starting download")
            scope.launch {
                tileStartCoroutine(this@QuameRixDownloader)
            }
        }
    }

    override fun onQuavaTecStats(stats: TileStats) = start()

    /**
     * Refreshes progress and launches tileWaitCoroutine, then tries three transitions in order.
     * INITIALIZING_FOR_DOWNLOAD becomes DOWNLOAD_QUEUED and starts the service with the region id
     * under "area_id"; INITIALIZING_FOR_CLEANUP becomes IDLE; STOPPING becomes IDLE. In any other
     * state only the refresh happens.
     */
    fun start() {
        updateProgress(true)
        if (stateFlow.compareAndSet(
                DownloadState.INITIALIZING_FOR_DOWNLOAD,
                DownloadState.DOWNLOAD_QUEUED
            )
        ) {
            val serviceIntent = Intent(context, QuameRixDownloadService::class.java)
                .putExtra("area_id", quameRix.id)
            context.startService(serviceIntent)
        } else if (!stateFlow.compareAndSet(
                DownloadState.INITIALIZING_FOR_CLEANUP,
                DownloadState.IDLE
            )
        ) {
            stateFlow.compareAndSet(DownloadState.STOPPING, DownloadState.IDLE)
        }
    }

    fun updateProgressSilently() {
        updateProgress(false)
    }

    fun setState(state: DownloadState) {
        stateFlow.value = state
    }

    /**
     * From IDLE with a busy storage, it parks in WAITING_FOR_INITIALIZATION; otherwise it moves to
     * INITIALIZING_FOR_DOWNLOAD and launches tileStartCoroutine. In any other state both
     * compareAndSet calls fail, so a repeated call does nothing.
     */
    fun startInitialization() {
        val tileLayer = tileLayer
        val quavaTec = quavaTec
        if (tileLayer == null || quavaTec == null) {
            return
        }
        if (quavaTec.busy) {
            if (stateFlow.compareAndSet(
                    DownloadState.IDLE,
                    DownloadState.WAITING_FOR_INITIALIZATION
                )
            ) {
                Log2.logger.debug("Tile storage is busy, waiting for initialization to complete")
                return
            }
        }
        if (stateFlow.compareAndSet(
                DownloadState.IDLE, DownloadState.INITIALIZING_FOR_DOWNLOAD
            )
        ) {
            scope.launch {
                tileStartCoroutine(this@QuameRixDownloader)
            }
        }
    }

    /**
     * A queued or waiting run drops straight to IDLE, since no download loop is running yet.
     * DOWNLOADING becomes STOPPING, so downloadAll breaks before its next tile.
     * INITIALIZING_FOR_DOWNLOAD becomes STOPPING and asks the storage to close; any other state is
     * forced to STOPPING.
     */
    fun stop() {
        if (getState() == DownloadState.IDLE) {
            return
        }
        if (!(stateFlow.compareAndSet(
                DownloadState.DOWNLOAD_QUEUED, DownloadState.IDLE
            ) || stateFlow.compareAndSet(
                DownloadState.WAITING_FOR_INITIALIZATION, DownloadState.IDLE
            ))
        ) {
            if (!stateFlow.compareAndSet(
                    DownloadState.DOWNLOADING, DownloadState.STOPPING
                )
            ) {
                if (stateFlow.compareAndSet(
                        DownloadState.INITIALIZING_FOR_DOWNLOAD, DownloadState.STOPPING
                    )
                ) {
                    quavaTec?.requestClose()
                } else {
                    setState(DownloadState.STOPPING)
                }
            }
        }
    }

    /**
     * Publishes progress built from a copy of the storage stats, with a tile count of 0. With
     * shouldUpdate true it also launches tileWaitCoroutine with the same values; when quavaTec is
     * null it does nothing.
     */
    fun updateProgress(shouldUpdate: Boolean) {
        val dbHandle = quavaTec ?: return
        val newStats = dbHandle.statsCopy
        val progress = QuameRixDownloadProgress(
            newStats,
            progress, // Use the current progress as the base
            0L
        )
        if (shouldUpdate) {
            scope.launch {
                tileWaitCoroutine(newStats, progress)
            }
        }
        progressFlow.value = progress
    }

    companion object {
        /**
         * Earliest time for the next request: [minDelayMillis] after [lastRequestTime],
         * but never before [now].
         */
        fun nextRequestDelay(self: QuameRixDownloader, lastRequestTime: Long, now: Long): Long {
            // Example: lastRequestTime 10000, minDelayMillis 250 and now 10100 give 10250, so the
            // caller waits 150 ms.
            return maxOf(now, lastRequestTime + self.minDelayMillis)
        }

        /**
         * Returns NoTile.INSTANCE when the layer has no source for the tile. The first fetch is
         * not rate-limited; only a non-Success result waits and is then retried through
         * retryPolicy on the downloader's IO dispatcher. Any exception is returned as
         * DatabaseError.
         */
        suspend fun downloadTile(
            self: QuameRixDownloader,
            tileLayer: TileLayer,
            tileId: CachePartitionId
        ): TileResult {
            val tileSource = tileLayer.getTileSource(tileId) ?: return NoTile.INSTANCE
            try {
                var result = self.tileRepository
                    .fetchTile(
                        layer = tileLayer,
                        tileSet = tileSource.tileSet,
                        tileId = tileId
                    )
                if (result !is Success) {
                    val now = SystemClock.elapsedRealtime()
                    // updateAndGet reserves slots atomically, so concurrent failures line up. With
                    // lastRequestTime 1000, minDelayMillis 250 and now 1000, three callers get
                    // 1250, 1500 and 1750 and wait 250, 500 and 750 ms.
                    val nextRequest =
                        self.lastRequestTime.updateAndGet { lastRequest: Long ->
                            nextRequestDelay(self, lastRequest, now)
                        }
                    val delayMs = nextRequest - now

                    // Respect the request rate limit before retrying
                    delay(delayMs)
                    result = withContext(self.tileRepository.tileDownloader.ioDispatcher) {
                        self.retryPolicy.retryFetchJob(
                            downloader = self.tileRepository.tileDownloader,
                            tileSource = tileSource,
                            tileId = tileId
                        )
                    }
                }
                if (result is Success) {
                    // Save the tile
                    val tileBitmap = result.tile
                    // A false result from putTile is logged. When quavaTec is null the tile counts
                    // as saved and nothing is logged.
                    if (!(self.quavaTec?.putTile(tileLayer.id, tileBitmap, tileId) ?: true)) {
                        Log2.logger.debug("Failed to save tile: %s", tileId)
                    }
                }
                if (result is TileFailure) {
                    Log2.logger.debug("Failed to download tile: %s", tileId)
                }
                return result
            } catch (e: Exception) {
                Log2.logger.warn("Exception on downloading tile: %s", e.toString())
                return DatabaseError(e)
            }
        }
    }
}
