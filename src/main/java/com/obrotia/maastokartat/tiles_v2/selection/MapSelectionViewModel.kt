package com.obrotia.maastokartat.tiles_v2.selection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.obrotia.maastokartat.preferences.UiStatePreferences

import dagger.hilt.android.lifecycle.HiltViewModel

import icons.GetMapLayerIconUseCase

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

import layermodel.DynamicMapLayer
import app.maplayers.MapLayer

import layerselection.CanUseMapLayerUseCase
import layerselection.MapLayerItem

import maplayers.MapLayerRepository

import mapsettings.MapSettingsRepository
import mapsettings.SelectedMapLayersFlow

@HiltViewModel
class MapSelectionViewModel @Inject constructor(
    val mapSettingsRepository: MapSettingsRepository,
    val mapLayerRepository: MapLayerRepository,
    val uiStatePreferences: UiStatePreferences,
    val getMapLayerIconUseCase: GetMapLayerIconUseCase,
    val canUseMapLayerUseCase: CanUseMapLayerUseCase
) : ViewModel() {

    val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val layers: StateFlow<List<MapLayerItem>> = combine(
        flowOf(mapLayerRepository.getMapLayers()),
        SelectedMapLayersFlow(mapSettingsRepository.dataSource.getSettings(), mapSettingsRepository),
        loading
    ) { available, selected, isLoading ->
        available
            .filterNot { it.hasBee && isLoading }
            .associate { layer -> layer to selected.any { it.id == layer.id } }
            .map {
                MapLayerItem(
                    id = it.key.id,
                    imageResId = getMapLayerIconUseCase(it.key),
                    name = it.key.name,
                    source = it.key.source,
                    iconUrl = it.key.iconUrl,
                    licenseUrl = it.key.licenseUrl,
                    isDynamic = it.key is DynamicMapLayer,
                    isManuallyAddable = it.key.isManuallyAddable,
                    opacityAdjustable = it.key.opacityAdjustable,
                    hasMultiUrl = it.key is DynamicMapLayer && (it.key as DynamicMapLayer).hasMultiUrl,
                    premium = it.key.premium,
                    hasBee = it.key.hasBee,
                    selected = it.value,
                    purchasable = it.key.opacityAdjustable && !MapLayer.isFree(it.key.id)
                )
            }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())
}
