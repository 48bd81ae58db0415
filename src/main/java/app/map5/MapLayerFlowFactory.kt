package app.map5

import androidx.lifecycle.viewModelScope
import app.map6.MapLayerState
import app.maplayers.MapLayer
import app.maptiles.getLayer
import app.track.MapLayerStateCollector
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

/**
 * The lazy layer flows of [MapLayerViewModel]: kind 0 the layers the map shows (the ones the screen was opened
 * with as "map_layer_id", else the ones selected in the map settings, less those the user may not use),
 * kind 1 what the map makes of them ([MapLayerState], MapLayerStateCollector). Both hold a value from the start,
 * read once when they are built.
 */
class MapLayerFlowFactory(private val viewModel: MapLayerViewModel, private val kind: Int) : () -> StateFlow<*> {
    override fun invoke(): StateFlow<*> = when (kind) {
        0 -> selectedLayers()
        else -> layerStates()
    }

    private fun selectedLayers(): StateFlow<List<MapLayer>> {
        val ids = viewModel.layerIds
        val layers = if (ids.isEmpty()) viewModel.settingsRepository.layersFlow()
        else flowOf(ids.mapNotNull { viewModel.layerRepository.getLayer(it) })
        val usable = layers.map { list -> list.filter { viewModel.canUseLayerUseCase.canAccessLayer(it) } }
        return usable.stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, runBlocking { usable.first() })
    }

    @Suppress("UNCHECKED_CAST")
    private fun layerStates(): StateFlow<MapLayerState> {
        val selection = viewModel.mapLayerSelection.value as StateFlow<List<MapLayer>>
        val states = flow<Any?> { selection.collect(MapLayerStateCollector(this, viewModel)) }
            .map { it as MapLayerState }
            .distinctUntilChanged()
        return states.stateIn(viewModel.viewModelScope, SharingStarted.Eagerly, runBlocking { toState(selection.value) })
    }

    private suspend fun toState(layers: List<MapLayer>): MapLayerState {
        var state: MapLayerState? = null
        MapLayerStateCollector(FlowCollector<Any?> { state = it as MapLayerState }, viewModel).emit(layers)
        return state!!
    }
}

/** The layer state the map shows now, as the one-element list BaseMapFragment opens its map view from. */
val StateFlow<MapLayerState>.layers: List<MapLayerState> get() = listOf(value)
