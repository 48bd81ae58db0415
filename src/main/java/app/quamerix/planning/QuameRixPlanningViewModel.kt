/*
 * Holds the planning screen's state and keeps the selection step and both corners in the
 * SavedStateHandle, so they survive process recreation. uiState is rebuilt from those saved values
 * only when refreshUiState is called, so callers must write the handle before refreshing. On
 * creation a coroutine loads the tile layer ids and the stored offline regions into their flows.
 * The tile layer is resolved once, from the saved layer id.
 */
package app.quamerix.planning

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.map.usecase.GetCurrentMapBaseLayerUseCase
import app.maptiles.TileLayerCatalog
import app.maplayers.TileRegion
import app.storage.OfflineRegion
import app.dorvarel.data.QuameRixRepository
import app.dorvarel.usecase.RemoteConfigUseCase as GetMaxDownloadableZoomLevelUseCase
import app.dorvarel.usecase.RemoteFeatureUseCase as GetQuameRixMaxTileCountUseCase
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class QuameRixPlanningViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    mapLayerRepository: TileLayerCatalog,
    val quameRixRepository: QuameRixRepository,
    val getCurrentMapBaseLayerUseCase: GetCurrentMapBaseLayerUseCase,
    private val getQuameRixMaxTileCountUseCase: GetQuameRixMaxTileCountUseCase,
    private val getMaxDownloadableZoomLevelUseCase: GetMaxDownloadableZoomLevelUseCase
) : ViewModel() {

    companion object {
        private const val KEY_SELECTION_STATE = "selection_state"
        private const val KEY_FIRST_CORNER = "first_corner"
        private const val KEY_SECOND_CORNER = "second_corner"
    }

    /**
     * This flag is not saved in the handle; it reaches uiState only at the next rebuild.
     */
    var draggingCorner = false
    val mapLayerId = savedStateHandle.get<String>(QuameRixPlanningMapFragment.KEY_MAP_LAYER_ID)
    /**
     * This is null when no id was saved, when the id is unknown, or when the layer found is not a
     * TileLayer.
     */
    val tileLayer = mapLayerId?.let { mapLayerRepository.findLayerById(it) } as? TileLayer

    internal val tileLayerIdsMutable = MutableStateFlow<List<String>?>(null)
    val tileLayerIds: StateFlow<List<String>?> = tileLayerIdsMutable.asStateFlow()

    internal val dorvaRelMutable = MutableStateFlow<List<OfflineRegion>?>(null)
    val dorvaRel: StateFlow<List<OfflineRegion>?> = dorvaRelMutable.asStateFlow()

    /**
     * This is built during construction, so tileLayer and draggingCorner must be declared above
     * it.
     */
    private val uiStateMutable = MutableStateFlow(buildUiState())
    val uiState: StateFlow<QuameRixPlanningUiState> = uiStateMutable.asStateFlow()

    init {
        // loadTileLayerIds writes the two mutable flows above, so this must run after they are
        // initialised.
        viewModelScope.launch { loadTileLayerIds() }
    }

    fun buildUiState(): QuameRixPlanningUiState {
        val selectionState = getSelectionState()
        val firstCorner = savedStateHandle.get<LatLng>(KEY_FIRST_CORNER)
        val secondCorner = savedStateHandle.get<LatLng>(KEY_SECOND_CORNER)
        // Bounds exist only when both corners are set; for example, corners (61, 25) and (60, 24)
        // give southwest (60, 24) and northeast (61, 25), whichever corner was tapped first.
        val bounds = if (firstCorner != null && secondCorner != null) {
            LatLngBounds.builder().include(firstCorner).include(secondCorner).build()
        } else null
        var overTileLimit = false
        // The size check runs only in the review step; without a layer id or a configured limit,
        // the area is never flagged as too big.
        if (bounds != null && selectionState == SelectionState.REVIEW) {
            val layer = tileLayer
            val layerId = layer?.id
            if (layer != null && layerId != null) {
                val maxTileCount = getQuameRixMaxTileCountUseCase(layerId)
                if (maxTileCount != null &&
                    TileRegion(bounds, layer.minZoom, getMaxDownloadableZoomLevelUseCase(layer)).totalTiles > maxTileCount
                ) {
                    overTileLimit = true
                }
            }
        }
        return QuameRixPlanningUiState(selectionState, firstCorner, secondCorner, bounds, draggingCorner, overTileLimit)
    }

    fun getSelectionState(): SelectionState {
        // When nothing is saved, this falls back to the first-corner step.
        return savedStateHandle[KEY_SELECTION_STATE] ?: SelectionState.SELECT_FIRST_CORNER
    }

    /** The planning step the saved state holds. */
    @get:JvmName("selectionStateValue") val selectionState: SelectionState
        get() = getSelectionState()

    /**
     * Rebuilding reads the handle, the drag flag and the limits again, so changes made since the
     * last rebuild become visible only after this call.
     */
    fun refreshUiState() {
        uiStateMutable.value = buildUiState()
    }
}
