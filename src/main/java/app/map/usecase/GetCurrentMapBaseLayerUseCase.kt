package app.map.usecase

import app.layers.MapLayerManager
import app.maplayers.MapLayer

/** The map's current base layer (the offline-area planning screen puts it under an overlay's tiles). */
class GetCurrentMapBaseLayerUseCase(private val mapLayerManager: MapLayerManager) {
    suspend operator fun invoke(): MapLayer = mapLayerManager.getBaseLayer()
}
