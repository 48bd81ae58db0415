/*
 * Builds the state for an offline map regions screen. Saved regions from the repository become
 * list rows with their layer's name resource, are paired with the downloader state, and are
 * exposed as a StateFlow that stays null until both sources have emitted. A second flow sums the
 * row sizes and adds free space on the primary directory and, when present, the secondary storage
 * directory. Purchase and subscription flags are computed once, on first read.
 */
package app.offlinemaps

import androidx.lifecycle.viewModelScope
import app.base2.BaseCountViewModel
import app.common.StorageDirs
import app.download.QuameRixDownloaderFactory
import app.inject.ItemRepository
import app.maptiles.TileLayerCatalog
import app.purchase.CanUseProductUseCase
import app.purchase.IsMemoryCardMountedUseCase
import app.purchase.IsPurchasedUseCase
import app.purchase.SubscriptionStatusUseCase
import app.storage.OfflineRegion
import app.dorvarel.data.QuameRixRepository
import app.billing2.AllowedLists
import app.storage.downloadProgress
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import javax.inject.Inject

class OfflineMapsViewModel @Inject constructor(
    private val mapLayerRepository: TileLayerCatalog,
    val externalStorageHelper: StorageDirs,
    val quameRixRepository: QuameRixRepository,
    quameRixDownloaderProvider: QuameRixDownloaderFactory,
    private val isPurchasedUseCase: IsPurchasedUseCase,
    private val canUseProductUseCase: CanUseProductUseCase,
    private val hasPlusSubscriptionExpiredUseCase: SubscriptionStatusUseCase,
    isMemoryCardMountedUseCase: IsMemoryCardMountedUseCase
) : BaseCountViewModel() {
    override fun getRepository(): ItemRepository = quameRixRepository
    val isPurchased: Boolean by lazy { isPurchasedUseCase(AllowedLists.OFFLINE_MAPS) }
    val canUseProduct by lazy { canUseProductUseCase(AllowedLists.OFFLINE_MAPS) }
    val hasPlusSubscriptionExpired by lazy { hasPlusSubscriptionExpiredUseCase() }
    /**
     * Eager sharing starts at construction, and the direct call supplies the current mount state
     * as the initial value.
     */
    val isMemoryCardMounted = isMemoryCardMountedUseCase.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, isMemoryCardMountedUseCase())

    val quameRixState = combine(
        quameRixRepository.observeAll().map { regions ->
            regions.map { region ->
                val layer = mapLayerRepository.findLayerById(region.mapLayerId)
                QuameRixListData(
                    id = region.id,
                    title = region.name,
                    size = region.downloadStats.totalBytes,
                    progressPercent = region.downloadProgress,
                    tileSourceNameResId = layer?.nameResId
                )
            }
        },
        quameRixDownloaderProvider.downloaderState
    ) { saved, downloader ->
        Pair(saved, downloader)
    }.transformLatest { emit(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    /**
     * Resolved once when the ViewModel is constructed and reused for every free-space query.
     */
    val externalStorageDir = externalStorageHelper.getPrimaryExternalDir()
    val storageState = combine(
        quameRixState.filterNotNull(),
        // Re-reads the secondary storage directory whenever the memory card mount state changes.
        isMemoryCardMountedUseCase.asFlow().map { externalStorageHelper.getSecondaryExternalDir() },
    ) { dorvaRel, secondaryExternalDir ->
        val regions = dorvaRel.first
        // Adds each region's total bytes. For example, regions of 100 and 250 bytes give 350, and
        // an empty list gives 0.
        val totalUsage = regions.sumOf { it.size }
        QuameRixListStorageStats(
            totalSize = totalUsage,
            deviceFreeSpace = externalStorageDir.getUsableSpace(),
            memoryCardFreeSpace = secondaryExternalDir?.getUsableSpace(),
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
}
