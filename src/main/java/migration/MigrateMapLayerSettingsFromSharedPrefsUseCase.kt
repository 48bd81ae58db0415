package migration

import app.layers.MapSettings
import com.obrotia.maastokartat.preferences.AppPreferences

/**
 * Moves the map layer selection that older versions kept in the shared preferences ("tile_layers") into
 * [mapSettings]; MapLayerManager runs it once, at its creation.
 */
class MigrateMapLayerSettingsFromSharedPrefsUseCase(
    private val mapSettings: MapSettings,
    val preferences: AppPreferences,
) {
    /** Makes [layerIds] the selected layers. */
    suspend fun migrate(layerIds: List<String>) {
        mapSettings.update { layerIds }
    }
}
