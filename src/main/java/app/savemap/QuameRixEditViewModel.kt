/*
 * Loads or builds the offline area being edited and turns it into form data, download checks and a
 * size estimate. The init coroutine fills selectedAreaState once: from the repository when an id
 * was saved, or else from the saved-state corners and layer. Every public flow waits for that
 * value through filterNotNull. The chosen max zoom is kept in the saved state under
 * max_zoom_level, so it survives recreation and feeds the checks and the estimate alike.
 */
package app.savemap

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.NetworkConnectivityMonitor
import app.common.StorageDirs
import app.download.QuameRixDownloaderFactory
import app.inject.ItemRepository
import app.logging.Log2
import app.maptiles.TileLayerCatalog
import app.maputil.AnnotationUtils
import app.storage.OfflineRegion
import app.tiles2.GetAverageTileSizesUseCase
import app.zoomlevel.GetMaxDownloadableZoomLevelUseCase
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.maplayers.TileRegion
import app.tiles2.compute
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

@HiltViewModel
class QuameRixEditViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val quameRixRepository: ItemRepository,
    private val mapLayerRepository: TileLayerCatalog,
    val externalStorageHelper: StorageDirs,
    val quameRixDownloaderProvider: QuameRixDownloaderFactory,
    private val getAverageTileSizesUseCase: GetAverageTileSizesUseCase,
    private val getMaxDownloadableZoomLevelUseCase: GetMaxDownloadableZoomLevelUseCase,
    private val isNetworkAvailableUseCase: NetworkConnectivityMonitor,
) : ViewModel() {

    /**
     * Zero means there is no stored area, so init builds a new one instead of fetching.
     */
    val quameRixId: Long = savedStateHandle["saved_area_id"] ?: 0L
    /**
     * Null until init finishes; it is set at most once, by compareAndSet from null.
     */
    private val selectedAreaState = MutableStateFlow<OfflineRegion?>(null)
    /**
     * Read by navigateUpOnSave; it is false when the key is absent.
     */
    private val fromDetails: Boolean = savedStateHandle["from_details"] ?: false

    /** The area being edited, once loaded or built. */
    val quameRix: kotlinx.coroutines.flow.StateFlow<OfflineRegion?> get() = selectedAreaState

    /**
     * Recomputed each time the area changes and collected eagerly, so the form has a value as soon
     * as the area arrives; it is null before that.
     */
    val uiState = selectedAreaState.filterNotNull().map data@{ quameRix ->
        val selectedMapLayerId =
            mapLayerRepository.findLayerById(quameRix?.mapLayerId.orEmpty())?.id.orEmpty()
        val memoryCardAvailable = externalStorageHelper.isSecondaryExternalDirAvailable()
        // storageOnMemoryCard is true only when the stored path lies under the secondary dir. With
        // dir /sd, /sd/tiles/a.db matches, but /sdcard/tiles/a.db does not, because of the added
        // slash. Only new areas may switch storage, and only when a card is present.
        QuameRixEditUiData(
            title = if (quameRix?.isNew() == true) "Ladda ner karta" else "Ändra kart område",
            mapLayerNameResId = 0,
            storageOnMemoryCard = externalStorageHelper.getSecondaryExternalDir()?.absolutePath?.let { dir -> quameRix?.getStorageDir()?.startsWith("$dir/") } == true,
            memoryCardAvailable = memoryCardAvailable,
            canChangeStorageLocation = quameRix?.isNew() == true && memoryCardAvailable,
            maxZoomLevel = quameRix?.maxZoom ?: 0,
            minDownloadableZoomLevel = quameRix?.minZoom ?: 0,
            maxDownloadableZoomLevel = if (selectedMapLayerId != quameRix?.mapLayerId) getMaxDownloadableZoomLevelUseCase(
                mapLayerRepository.findLayerById(selectedMapLayerId) as TileLayer
            ) else {
                // For the same layer, a new area takes the layer's downloadable ceiling, while an
                // existing area's ceiling is its own stored minZoom.
                if (quameRix?.isNew() == true) {
                    getMaxDownloadableZoomLevelUseCase(
                        mapLayerRepository.findLayerById(quameRix.mapLayerId) as TileLayer
                    )
                } else {
                    quameRix.minZoom
                }
            },
        )
    }.stateIn(viewModelScope, kotlinx.coroutines.flow.SharingStarted.Eagerly, null)
    /**
     * Holds the user's pick in the saved state; init seeds it from the area's minZoom while it is
     * still 0.
     */
    val maxZoomLevel = savedStateHandle.getStateFlow("max_zoom_level", 0)
    /**
     * True only with network, a loaded area that has bounds, and a pick inside the form's range;
     * with a range of 12..18, a pick of 19 gives false. The network check reruns only when one of
     * the three inputs emits.
     */
    val downloadAllowedState = kotlinx.coroutines.flow.combine(
        selectedAreaState.filterNotNull(),
        uiState.filterNotNull(),
        maxZoomLevel
    ) { quameRix, uiState, maxZoomLevel ->
        if (!isNetworkAvailableUseCase()) false else {
            val minDownloadableZoomLevel = uiState?.minDownloadableZoomLevel ?: 0
            val maxDownloadableZoomLevel = uiState?.maxDownloadableZoomLevel ?: 0
            maxZoomLevel >= minDownloadableZoomLevel && maxZoomLevel <= maxDownloadableZoomLevel && quameRix?.bounds != null
        }
    }
    /**
     * Uses the same test as downloadAllowedState plus a pick above 16, so 17 or 18 in a 12..18
     * range warns, while 16 does not.
     */
    val downloadWarningState = kotlinx.coroutines.flow.combine(
        selectedAreaState.filterNotNull(),
        uiState.filterNotNull(),
        maxZoomLevel
    ) { quameRix, uiState, maxZoomLevel ->
        if (!isNetworkAvailableUseCase()) false else {
            val minDownloadableZoomLevel = uiState?.minDownloadableZoomLevel ?: 0
            val maxDownloadableZoomLevel = uiState?.maxDownloadableZoomLevel ?: 0
            maxZoomLevel > 16 && maxZoomLevel >= minDownloadableZoomLevel && maxZoomLevel <= maxDownloadableZoomLevel
                    && quameRix?.bounds != null
        }
    }

    init {
        // Runs on viewModelScope, so clearing the model cancels the load.
        viewModelScope.launch {
            // Load the stored area, or build a new one from the saved state.
            val quameRix: OfflineRegion =
                ((quameRixId.takeIf { id -> id != 0L }?.let { areaId ->
                    quameRixRepository.fetchItem(areaId) as OfflineRegion?
                }) ?: run {
                    // A saved layer id is used only if it names a downloadable TileLayer;
                    // otherwise the first such selectable layer is taken.
                    val mapLayerId = savedStateHandle.get<String>("map_layer_id")
                    val mapLayer =
                        (
                                mapLayerId?.let { layerId -> mapLayerRepository.findLayerById(layerId) }
                                    ?.takeIf { layer -> layer.downloadable && layer is TileLayer }
                                    ?: (mapLayerRepository.getSelectableLayers()
                                        .first { layer -> layer.downloadable && layer is TileLayer })
                                ) as TileLayer
                    val storageDir: String
                    val quameRixRegion = OfflineRegion()
                    quameRixRegion.name = ""
                    quameRixRegion.mapLayerId = mapLayer.id
                    // Both corners must be present and valid; otherwise the bounds collapse to a
                    // single point at 0,0 and the gap is logged.
                    val firstCorner: LatLng? = savedStateHandle.get<LatLng>("first_corner")
                    val secondCorner: LatLng? = savedStateHandle.get<LatLng>("second_corner")
                    var bounds: LatLngBounds =
                        if (firstCorner != null && secondCorner != null && AnnotationUtils.isValidLatLng(firstCorner) && AnnotationUtils.isValidLatLng(
                                secondCorner
                            )
                        ) {
                            LatLngBounds.Builder().include(firstCorner).include(secondCorner)
                                .build()
                        } else {
                            Log2.instance.log("No saved area bounds in saved state")
                            LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))
                        }
                    // Clamp the area to the layer's bounds when they overlap.
                    if (
                        mapLayer.bounds.contains(bounds.southwest) || mapLayer.bounds.contains(
                            bounds.northeast
                        )
                    ) {
                        // Each coordinate is pinned into the layer's range. With layer latitudes
                        // 59..70 and an area spanning 58..61, the south edge becomes 59 and the
                        // north edge stays 61. An area with neither corner inside the layer is
                        // kept as given.
                        bounds = LatLngBounds(
                            LatLng(
                                max(
                                    min(
                                        bounds.southwest.latitude,
                                        mapLayer.bounds.northeast.latitude
                                    ),
                                    mapLayer.bounds.southwest.latitude
                                ),
                                max(
                                    min(
                                        bounds.southwest.longitude,
                                        mapLayer.bounds.northeast.longitude
                                    ),
                                    mapLayer.bounds.southwest.longitude
                                )
                            ),
                            LatLng(
                                max(
                                    min(
                                        bounds.northeast.latitude,
                                        mapLayer.bounds.northeast.latitude
                                    ),
                                    mapLayer.bounds.southwest.latitude
                                ),
                                max(
                                    min(
                                        bounds.northeast.longitude,
                                        mapLayer.bounds.northeast.longitude
                                    ),
                                    mapLayer.bounds.southwest.longitude
                                )
                            )
                        )
                    }
                    quameRixRegion.bounds = bounds
                    val maxDownloadableZoomLevel: Int =
                        getMaxDownloadableZoomLevelUseCase(mapLayer)
                    // New areas start at zoom 16, or lower when the layer can't reach it; a
                    // ceiling of 14 gives 14.
                    quameRixRegion.minZoom = min(16, maxDownloadableZoomLevel)
                    // New areas are stored on primary external storage under tiles/, named by
                    // externalId; the download action may move them to the memory card.
                    storageDir =
                        externalStorageHelper.getPrimaryExternalDir().absolutePath +
                                "/tiles/" + quameRixRegion.externalId + ".db"
                    quameRixRegion.storageDir = storageDir
                    quameRixRegion
                })
            // Seeded only while still 0, so a pick restored from the saved state is not
            // overwritten.
            if (maxZoomLevel.value == 0) {
                savedStateHandle["max_zoom_level"] = quameRix.minZoom
            }
            // compareAndSet keeps any area that is already set rather than replacing it.
            selectedAreaState.compareAndSet(null, quameRix)
        }
    }

    /** The map layer of the area being edited, once the area is loaded. */
    val tileLayer: StateFlow<TileLayer?> = selectedAreaState.filterNotNull()
        .map { mapLayerRepository.findLayerById(it.mapLayerId) as? TileLayer }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The form's fields as the fragment fills them in. */
    val state: Flow<QuameRixEditUiData> get() = uiState.filterNotNull()

    /** The estimated size of the area's tiles down to the chosen max zoom level, as it changes. */
    val events: Flow<QuameRixSizeEstimate> = combine(selectedAreaState.filterNotNull(), tileLayer.filterNotNull(), maxZoomLevel) { area, layer, zoom ->
        val region = TileRegion(area.bounds, layer.minZoom, zoom)
        // Tiles are counted from the layer's own minZoom up to the pick. The area's downloadStats
        // and the layer's average tile sizes go into the estimate, which is recomputed on each
        // change of area, layer or pick.
        QuameRixSizeEstimate(zoom, OfflineRegion.estimateSize(area.downloadStats, region, getAverageTileSizesUseCase.compute(area.mapLayerId)))
    }

    /** The saved areas' downloaders. */
    val downloadTracker: QuameRixDownloaderFactory get() = quameRixDownloaderProvider

    /** Whether starting a download asks the user first. */
    val downloadPolicy: DownloadPolicy get() = DownloadPolicy(isNetworkAvailableUseCase)

    /** Opened from the area's details, saving returns there; otherwise it goes up to the list of areas. */
    val navigateUpOnSave: Boolean get() = !fromDetails

    companion object
}
