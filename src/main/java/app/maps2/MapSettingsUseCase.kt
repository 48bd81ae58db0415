/*
 * Injects the map layer manager into a use case with no other members.
 */
package app.maps2

import app.layers.MapLayerManager
import javax.inject.Inject

class MapSettingsUseCase @Inject constructor(
    private val mapSettingsRepository: MapLayerManager
) {
}
