/*
 * Replaces the stored map settings with the given layers' ids, in order.
 */
package app.maps2

import app.maplayers.MapLayer

suspend fun saveLayers(
    dependencies: MapLayerDependencies,
    selectedLayers: List<MapLayer>,
) {
    dependencies.mapSettings.update { selectedLayers.map { it.id } }
}
