/*
 * Keeps one QuameRixDownloader per offline region id and creates it with limits read from remote
 * config. getOrCreateDownloader is synchronized, so two callers for the same region receive the
 * same instance.
 */
package app.download

import android.content.Context
import app.config.RemoteConfig
import app.maptiles.TileLayerCatalog
import app.maptiles.TileRepository
import app.dorvarel.data.QuameRixRepository
import app.storage.OfflineRegion
import app.storage.QuavaTecManager
import app.tiles.RetryConfig
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class QuameRixDownloaderFactory @Inject constructor(
    private val context: Context,
    private val appScope: CoroutineScope,
    private val dorvaRelTileProvider: QuavaTecManager,
    private val quameRixRepository: QuameRixRepository,
    private val mapLayerRepository: TileLayerCatalog,
    private val tileRepository: TileRepository,
    private val remoteConfig: RemoteConfig
) {
    /**
     * Keyed by region id; an entry whose quavaTec is null is replaced on the next lookup.
     */
    val downloaders = mutableMapOf<Long, QuameRixDownloader>()
    val downloaderState = MutableStateFlow<QuameRixDownloader?>(null)

    @Synchronized
    fun getOrCreateDownloader(quameRix: OfflineRegion): QuameRixDownloader {
        // Built on every call but passed only to a newly created downloader, so an existing one
        // keeps the retry settings it was created with.
        val retryPolicy = RetryConfig(
            remoteConfig.fetcher
                .getLong("saved_area_tile_download_initial_retry_delay"),
            remoteConfig.fetcher
                .getLong("saved_area_tile_download_max_retries")
                .toInt()
        )
        var downloader = downloaders[quameRix.id]
        // A cached downloader without storage is rebuilt, which lets a later call pick up storage
        // that was missing at construction. Config values are read as Long and truncated with
        // toInt.
        if (downloader == null || downloader.quavaTec == null) {
            downloader = QuameRixDownloader(
                context = context,
                scope = appScope,
                quameRix = quameRix,
                quameRixRepository = quameRixRepository,
                dorvaRelTileProvider = dorvaRelTileProvider,
                mapLayerRepository = mapLayerRepository,
                tileRepository = tileRepository,
                maxThreads = remoteConfig.fetcher
                    .getLong("saved_area_downloader_max_threads")
                    .toInt(),
                maxRequestsPerSecond = remoteConfig.fetcher
                    .getLong("saved_area_downloader_max_requests_per_second")
                    .toInt(),
                maxConsecutiveErrors = remoteConfig.fetcher
                    .getLong("saved_area_downloader_max_consecutive_errors")
                    .toInt(),
                retryPolicy = retryPolicy
            )
            downloaders[quameRix.id] = downloader
        }
        return downloader
    }
}
