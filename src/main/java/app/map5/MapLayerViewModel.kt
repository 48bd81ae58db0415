package app.map5

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.map.selection.LayerAccessChecker
import app.flow.StateStream
import app.maptiles.TileLayerCatalog
import app.layers.MapLayerManager
import javax.inject.Inject
import app.map6.MapLayerState
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the map layer state of the map screen.
 * @param savedStateHandle Handle that may hold layer ids under "map_layer_id".
 * @param mapSettingsRepository Map settings repository.
 * @param mapLayerRepository Map layer repository.
 * @param canUseMapLayerUseCase Use case checking whether a map layer can be used.
 */
class MapLayerViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    mapSettingsRepository: MapLayerManager,
    mapLayerRepository: TileLayerCatalog,
    canUseMapLayerUseCase: LayerAccessChecker,
) : ViewModel() {
    /**
     * Kept as properties so they stay reachable from this instance after construction.
     */
    val settingsRepository = mapSettingsRepository
    val layerRepository = mapLayerRepository
    val canUseLayerUseCase = canUseMapLayerUseCase

    /** Layer ids from the saved state handle, or an empty list. */
    val layerIds = (savedStateHandle.get<Array<String>>("map_layer_id"))?.toList() ?: emptyList()
    /**
     * Kind 0 builds the selection and kind 1 the layer flow. Both are built on first access, after
     * the constructor fields are set.
     */
    val mapLayerSelection = lazy(MapLayerFlowFactory(this, 0))
    private val layerFlow = lazy(MapLayerFlowFactory(this, 1))

    /**
     * Throws ClassCastException if the kind 1 factory does not return a StateStream. layerState
     * adds an unchecked cast on top.
     */
    fun getLayerFlow(): StateStream<*> {
        return layerFlow.value as StateStream<*>
    }

    /** The layer state the map shows now (see [layers]). */
    @Suppress("UNCHECKED_CAST")
    val layerState: StateFlow<MapLayerState> get() = getLayerFlow() as StateFlow<MapLayerState>

    companion object
}
