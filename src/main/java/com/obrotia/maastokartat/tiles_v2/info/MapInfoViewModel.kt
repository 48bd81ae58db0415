/*
 * Looks up the map layer named by the screen's saved-state argument and exposes its info as a UI
 * state flow. When the repository has no such layer, the flow is a single error state instead.
 */
package com.obrotia.maastokartat.tiles_v2.info

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import billing.BillingRepository

import com.obrotia.maastokartat.shop.BillingViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import icons.GetMapLayerIconUseCase

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

import layerinfo.MapLayerInfoFlow

import maplayers.MapLayerRepository

import app.purchase.CanUseProductUseCase

import ui.UiState

@HiltViewModel
class MapInfoViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    mapLayerRepository: MapLayerRepository,
    billingRepository: BillingRepository,
    canUseProductUseCase: CanUseProductUseCase,
    val getMapLayerIconUseCase: GetMapLayerIconUseCase
) : BillingViewModel(billingRepository, canUseProductUseCase) {
    /**
     * This reads the literal key, which must stay equal to KEY_MAP_LAYER_ID.
     */
    val mapLayerId: String = savedStateHandle.get<String>("map_layer_id") ?: ""
    val mapLayer = lazy {
        (mapLayerRepository.getMapLayer(mapLayerId)?.let {
            // The lookup runs once, on the first access of mapLayer.value. The current uiState
            // value is captured at that moment and passed along with this ViewModel and the found
            // layer.
            MapLayerInfoFlow(uiState.value, this, it)
        } ?: flowOf(UiState.Error("Map layer with id $mapLayerId not found")))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.Loading())
    }

    companion object {
        const val KEY_MAP_LAYER_ID = "map_layer_id"
    }
}
