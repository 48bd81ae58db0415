/*
 * Builds the map layer selection list by turning each selectable layer into a MapLayerItem. An
 * item is flagged as selected when the settings repository's layer flow holds a layer with the
 * same id. The list can be limited to downloadable layers, and it is recomputed whenever the
 * selected layers or showOnlyDownloadable change. setActiveLayer writes a chosen layer back as the
 * base layer after an access check.
 */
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

import com.obrotia.maastokartat.tiles_v2.entity.TileLayer
import app.maplayers.MapLayer

import layerselection.CanUseMapLayerUseCase
import layerselection.MapLayerItem

import maplayers.MapLayerRepository

import mapsettings.MapSettingsRepository
import kotlinx.coroutines.launch

@HiltViewModel
class MapSelectionViewModel @Inject constructor(
    val mapSettingsRepository: MapSettingsRepository,
    val mapLayerRepository: MapLayerRepository,
    val uiStatePreferences: UiStatePreferences,
    val getMapLayerIconUseCase: GetMapLayerIconUseCase,
    val canUseMapLayerUseCase: CanUseMapLayerUseCase
) : ViewModel() {

    val loading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val showOnlyDownloadable: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val preferences: UiStatePreferences get() = uiStatePreferences
    /**
     * Selectable layers are fetched once, at construction. Sharing starts with the first
     * collector, never stops after that, and begins from an empty list. For example, take
     * available layers A (downloadable) and B (not), with B selected. With the filter on, the list
     * is [A unselected]. With it off, it is [A unselected, B selected]. Equal layers collapse into
     * one entry in associateWith.
     */
    val items: StateFlow<List<MapLayerItem>> = combine(
        flowOf(mapLayerRepository.getSelectableLayers()),
        mapSettingsRepository.layersFlow(),
        showOnlyDownloadable
    ) { available, selected, onlyDownloadable ->
        available
            .filter { it.downloadable || !onlyDownloadable }
            .associateWith { layer -> selected.any { it.id == layer.id } }
            .map {
                MapLayerItem(
                    layerId = it.key.id,
                    iconResId = getMapLayerIconUseCase(it.key),
                    titleResId = it.key.nameResId,
                    subtitleResId = it.key.subtitleResId,
                    sources = it.key.sources,
                    layerType = it.key.layerType,
                    isTileLayer = it.key is TileLayer,
                    region = it.key.region,
                    requiresSubscription = it.key.requiresSubscription,
                    supports3D = it.key.supports3D,
                    downloadable = it.key.downloadable,
                    selected = it.value
                )
            }
    }.stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    /** Makes [layerId] an active map layer, when the user may use it. */
    fun setActiveLayer(layerId: String) {
        // Unknown ids and layers the user may not access are ignored without any error being
        // reported.
        val layer = mapLayerRepository.findLayerById(layerId) ?: return
        if (!canUseMapLayerUseCase.canAccessLayer(layer)) return
        // The write runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it finishes.
        viewModelScope.launch { mapSettingsRepository.setBaseLayer(layer) }
    }
}
