/*
 * Builds the detail screen state of a saved area from its id in the saved state. The id selects a
 * region observed from the repository, which is paired with its downloader. That pair feeds the UI
 * data, which is rebuilt when the downloader state, memory card mount or connectivity changes, and
 * also feeds a per-tile size estimate. Every public flow is started WhileSubscribed with a null
 * initial value, so its upstream runs only while collected, and the actions do nothing while the
 * cached values are null.
 */
package app.dorvarel.detail

import app.download.DownloadState
import app.download.QuameRixDownloaderFactory
import app.download.downloadTile
import app.download.downloaderState
import app.download.get
import app.download.removeDownloader
import app.common.hasInternetConnectivity
import app.storage.desiredMaxZoom
import app.storage.downloadProgress
import app.tiles2.compute
import app.purchase.CanUseProductUseCase
import app.storage.OfflineRegion
import app.common.NetworkConnectivityMonitor
import app.common.StorageDirs
import app.inject.ItemRepository
import app.maptiles.TileLayerCatalog
import app.memorycard.IsMemoryCardMountedUseCase
import app.tiles2.AverageTileSizes
import geo.AppState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Provides the state of the detail screen of a saved area.
 * @param savedStateHandle Used to read the 'saved_area_id' argument.
 * @param quameRixRepository Used to read and set the saved area.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class QuameRixDetailViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val appState: AppState,
    private val mapLayerRepository: TileLayerCatalog,
    private val quameRixRepository: ItemRepository,
    private val quameRixDownloaderProvider: QuameRixDownloaderFactory,
    private val externalStorageHelper: StorageDirs,
    private val canUseProductUseCase: CanUseProductUseCase,
    private val isNetworkAvailableUseCase: NetworkConnectivityMonitor,
    private val getAverageTileSizesUseCase: AverageTileSizes,
    isMemoryCardMountedUseCase: IsMemoryCardMountedUseCase
) : ViewModel() {

    /**
     * @null While the value is being fetched from the database.
     */
    private val quameRixFlow: StateFlow<OfflineRegion?> = savedStateHandle.getStateFlow<Long?>(SAVED_AREA_ID, null)
        .filterNotNull()
        .transformLatest {
            // Each non-null id restarts observation and cancels the previous one. The id is read
            // again from the handle rather than taken from the emitted value, and a missing id
            // falls back to 0. The cast widens the type so stateIn can start from null.
            emitAll(quameRixRepository.observeItem(savedStateHandle.get<Long>(SAVED_AREA_ID) ?: 0L).map { it as OfflineRegion? })
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Emits whether the memory card is mounted, which is combined below to decide if the area's
     * storage is reachable.
     */
    private val memoryCardMountedFlow: Flow<Boolean> = isMemoryCardMountedUseCase.asFlow()

    /** Whether the area's tiles are stored outside the app's primary storage (on the memory card). */
    private val OfflineRegion.savedOnMemoryCard: Boolean
        get() = isStorageOutside(externalStorageHelper)

    /**
     * Pairs each emitted region with the downloader the factory returns for it, so a changed
     * region yields a new pair.
     */
    val quameRixWithDownloaderFlow: StateFlow<QuameRixWithDownloader?> = quameRixFlow
        .filterNotNull()
        .map { quameRix ->
            QuameRixWithDownloader(quameRix, quameRixDownloaderProvider[quameRix])
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * transformLatest cancels the running combine when a new pair arrives, so downloader state
     * from an earlier region is never mapped.
     */
    val quameRixDetailUiDataFlow: StateFlow<QuameRixDetailUiData?> = quameRixWithDownloaderFlow
        .filterNotNull()
        .transformLatest { quameRixWithDownloader ->
            val quameRix = quameRixWithDownloader.quameRix

            // Looked up once per pair, outside combine, because the layer depends only on the
            // region.
            val quameRixMapTileLayer = mapLayerRepository.findLayerById(quameRix.mapLayerId)

            // Checks for a file at the storage path with every ".db" removed, e.g. "area.db"
            // becomes "area"; whether it exists is reported as errorsDuringDownload.
            val isArchived = File(quameRix.storageDir.replace(".db", "")).exists()

            // For example, progress 40 gives downloadIncomplete true and downloadCompleted false,
            // and progress 0 makes both false.
            val isDownloadComplete = quameRix.downloadProgress == 100

            val quameRixDownloader = quameRixWithDownloader.downloader

            // combine waits until each of the three flows has emitted once, then re-emits whenever
            // any of them changes.
            emitAll(
                combine(
                    quameRixDownloader.downloaderState,
                    memoryCardMountedFlow,
                    isNetworkAvailableUseCase.hasInternetConnectivity
                ) { downloaderState, isMemoryCardMounted, hasInternetConnectivity ->
                    val systemStorageAvailable = !quameRix.savedOnMemoryCard || isMemoryCardMounted

                    // Storage is available when the area is off the memory card or the card is
                    // mounted. For example, with connectivity on and the area on an unmounted
                    // card, canStartDownload is false even in IDLE.
                    QuameRixDetailUiData(
                        title = quameRix.name,
                        mapLayerNameResId = quameRixMapTileLayer!!.nameResId,
                        maxZoomLevel = quameRix.desiredMaxZoom,
                        storageOnMemoryCard = quameRix.savedOnMemoryCard,
                        storageAvailable = systemStorageAvailable,
                        downloaderState = downloaderState,
                        canStartDownload = hasInternetConnectivity
                                && systemStorageAvailable
                                && downloaderState == DownloadState.IDLE,
                        canStopDownload = downloaderState == DownloadState.DOWNLOADING,
                        downloadIncomplete = quameRix.downloadProgress > 0 && !isDownloadComplete,
                        downloadCompleted = isDownloadComplete,
                        errorsDuringDownload = isArchived
                    )
                }
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * @null Until the downloader reports its first tile.
     */
    val downloadStatisticsFlow: StateFlow<Long?> = quameRixWithDownloaderFlow
        .filterNotNull()
        .transformLatest { quameRixWithDownloader ->
            val quameRix = quameRixWithDownloader.quameRix
            // Computed once per region for its map layer, then looked up by zoom level below.
            val averageTileSizes = getAverageTileSizesUseCase.compute(quameRix.mapLayerId)
            // Starting at Int.MIN_VALUE makes the first tile's zoom level differ, so it triggers a
            // lookup.
            var zoomLevel = Int.MIN_VALUE
            var estimatedTileSize: Long? = null

            quameRixWithDownloader.downloader.downloadTile.collect { tile ->
                // The average tile size changes only with the zoom level
                if (tile.zoomLevel != zoomLevel) {
                    zoomLevel = tile.zoomLevel
                    // getOrNull gives null for a zoom level with no entry, so the emitted estimate
                    // becomes null.
                    estimatedTileSize = averageTileSizes.getOrNull(zoomLevel)
                }
                // Emitted for every tile, but stateIn drops values equal to the current one, so
                // collectors see only changes.
                emit(estimatedTileSize)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Passes the saved area to the repository and removes its downloader.
     */
    fun removeQuameRix() {
        viewModelScope.launch {
            // Uses the last cached region, so nothing is deleted if none has loaded yet.
            val quameRix = quameRixFlow.value ?: return@launch
            // The repository is told first, and the downloader is removed only after this call
            // returns.
            quameRixRepository.emitDeletedItem(quameRix)
            quameRixDownloaderProvider.removeDownloader(quameRix)
        }
    }

    /** The id of the saved area shown. */
    fun quameRixId(): Long = savedStateHandle.get<Long>(SAVED_AREA_ID) ?: 0L

    /** The saved areas' downloaders. */
    val downloaderProvider: QuameRixDownloaderFactory get() = quameRixDownloaderProvider

    /** Starts (or resumes) downloading the saved area's tiles. */
    fun startDownload() {
        // Does nothing until a pair has been built, which needs quameRixWithDownloaderFlow, or the
        // UI data flow built on it, to be collected.
        quameRixWithDownloaderFlow.value?.downloader?.startInitialization()
    }

    companion object {
        /**
         * The key under which both getStateFlow and get above read the area id.
         */
        const val SAVED_AREA_ID = "saved_area_id"
    }
}
