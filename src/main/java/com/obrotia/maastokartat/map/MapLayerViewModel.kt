/*
 * Builds a map state from either the layers passed in through saved state or the layers in the map
 * settings. The source is chosen once, when first accessed. Each new layer list that differs from
 * the last one is wrapped in a MapState and held in a StateFlow that lives in the view model
 * scope.
 */
package com.obrotia.maastokartat.map

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import javax.inject.Inject
import layer.MapLayerRepository
import settings.MapSettingsRepository
import state.MapState

@HiltViewModel
class MapLayerViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val mapSettingsRepository: MapSettingsRepository,
    private val mapLayerRepository: MapLayerRepository
) : ViewModel() {

    companion object {
        /**
         * Saved-state key for an Array<String> of layer ids.
         */
        const val LAYER_ID = "map_layer_id"
    }

    /**
     * A missing key gives an empty list, which makes the layers fall back to the settings.
     */
    private val mapLayerIds = savedStateHandle.get<Array<String>>(LAYER_ID)?.toList() ?: emptyList()

    // Explicitly requested layers take precedence over the saved map settings.
    private val layers by lazy {
        if (mapLayerIds.isNotEmpty()) {
            // Ids unknown to the repository are dropped, so ids [a, b] with only a known give one
            // layer.
            MutableStateFlow(mapLayerIds.mapNotNull { mapLayerRepository.getLayer(it) })
        } else {
            mapSettingsRepository.mapLayers
        }
    }

    /**
     * The flow starts null, begins collecting on the first read and keeps running until
     * viewModelScope is cancelled.
     */
    private val mapState: StateFlow<MapState?> by lazy {
        layers
            .map { mapLayers -> mapLayers.toList() }
            .distinctUntilChanged()
            .transformLatest { filteredLayers ->
                emit(
                    MapState(
                        filteredLayers
                    )
                )
            }
            .stateIn(viewModelScope, SharingStarted.Lazily, null)
    }
    val mapLayerState: StateFlow<MapState?>
        get() = mapState
}
