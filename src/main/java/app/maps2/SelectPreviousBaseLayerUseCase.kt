package app.maps2

import app.map.selection.LayerAccessChecker
import app.maplayers.MapLayer
import app.layers.MapLayerManager
import javax.inject.Inject

/**
 * Finds the previous base layer, sets it active and returns it, or null if there is none
 * or it is not usable.
 */
class SelectPreviousBaseLayerUseCase @Inject constructor(
    private val mapSettingsRepository: MapLayerManager,
    private val canUseMapLayerUseCase: LayerAccessChecker
) {
    suspend fun findFirstUsableLayer(): MapLayer? {
        // The base layer is set only if the access check passes; otherwise nothing changes and
        // null is returned.
        return mapSettingsRepository.getPreviousBaseLayer()
            ?.takeIf { canUseMapLayerUseCase.canAccessLayer(it) }
            ?.also { mapSettingsRepository.setBaseLayer(it) }
    }
}
