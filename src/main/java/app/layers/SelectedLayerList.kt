package app.layers

import app.maplayers.MapLayer

/**
 * The map layers of the selected layer ids: with the Remote Config's default map layer (else the first layer) when they
 * hold only overlays, in the order of the selectable layers. The layer-id kind (15) of the R8-merged `app/track/MapFlowCollector.kt`,
 * moved here unchanged.
 */
class SelectedLayerList(private val managerTask: MapLayerManager) {

    fun layers(layerIds: List<String>): List<MapLayer> {
        val matchingLayers = mutableListOf<MapLayer>()
        for (id in layerIds) {
            val layer = managerTask.mapLayerRepository.findLayerById(id)
            if (layer != null) matchingLayers.add(layer)
        }

        if (matchingLayers.all {it.isOverlay}) {
            val defaultId = managerTask.mapLayerRepository.remoteConfig.getString("default_map_layer_id")
            val defaultLayer = managerTask.mapLayerRepository.findLayerById(defaultId)
            matchingLayers.add(defaultLayer ?: managerTask.mapLayerRepository.layers.first())
        }

        // Sort by the order of the selectable layers
        @Suppress("UNCHECKED_CAST")
        val sortedPlayableLayers = matchingLayers.sortedWith(
            LayerIdComparator(managerTask.mapLayerRepository.getSelectableLayers() as ArrayList<MapLayer>)
        )

        return sortedPlayableLayers
    }
}
