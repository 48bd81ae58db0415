package app.maps2

import app.layers.MapLayerManager
import app.map.selection.LayerAccessChecker
import kotlinx.coroutines.flow.first
import javax.inject.Inject

/**
 * Checks if the map layers loaded on map are usable to the user, deselect those that are not.
 */
class DeselectUnauthorizedLayersUseCase @Inject constructor(
    private val mapSettingsRepository: MapLayerManager,
    private val canUseMapLayerUseCase: LayerAccessChecker
) {

    suspend fun removeUnusableLayers() {
        // first() takes one snapshot of the current layers rather than collecting further updates.
        val selected = mapSettingsRepository.layersFlow().first()
            .filter { canUseMapLayerUseCase.canAccessLayer(it) }
            .map { it.id }
        // The saved selection is replaced with the accessible ids; if none pass, it becomes empty.
        mapSettingsRepository.mapSettings.update { selected }
    }
}
