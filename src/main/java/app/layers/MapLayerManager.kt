/*
 * Gives access to the user's selected map layers, which are stored as an id list in a DataStore
 * and resolved to MapLayer objects through SelectedLayerList. On construction it performs a
 * one-time import of the enabled layer ids from an older JSON value in shared preferences. The
 * reads and writes cast mapSettings to MapSettingsStore to reach its DataStore, so they require
 * that implementation.
 */
package app.layers

import app.maplayers.MapLayer
import app.maptiles.TileLayerCatalog
import app.maptiles.getLayer

import com.obrotia.maastokartat.tiles_v2.entity.MapLayerSettings

import migration.MigrateMapLayerSettingsFromSharedPrefsUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

import javax.inject.Inject

/**
 * A class that manages part of the map layers data.
 * Contains operations about getting the selected layers and the base layer.
 */
class MapLayerManager @Inject constructor(
    val mapSettings: MapSettings,
    val mapLayerRepository: TileLayerCatalog,
    migrateMapLayerSettingsFromSharedPrefsUseCase: MigrateMapLayerSettingsFromSharedPrefsUseCase,
) {
    /**
     * The migration blocks the constructing thread until migrate returns. The flag is set in every
     * case, including when nothing was stored or the JSON failed to decode, so the import is
     * attempted only once.
     */
    init {
        with(migrateMapLayerSettingsFromSharedPrefsUseCase) {
            // Get map settings from Shared Prefs
            if (preferences.mapSettingsMigratedFromSharedPrefs.not()) {
                val mapLayerSettingsSharedPrefs =
                    preferences.sharedPreferences.getString("tile_layers", null)
                        ?.let {
                            try {
                                // Any decoding failure becomes null, which skips migrate but still
                                // marks the data as migrated.
                                Json.decodeFromString(ListSerializer(MapLayerSettings.serializer()), it)
                            } catch (e: Exception) {
                                null
                            }
                        }
                        ?.filter { it.isEnabled }
                        ?.map { it.id }

                // If there were any shared prefs serialized data
                if (mapLayerSettingsSharedPrefs != null) {
                    // Migrate data
                    runBlocking { migrate(mapLayerSettingsSharedPrefs) }
                }
                // Mark as migrated successfully
                preferences.mapSettingsMigratedFromSharedPrefs = true
            }
        }
    }

    /**
     * Uses only the current emission and throws NoSuchElementException when none of the selected
     * layers is a base layer.
     */
    suspend fun getBaseLayer(): MapLayer = layersFlow().first().first { it.isBaseLayer }

    /**
     * Returns null when no previous id is stored; otherwise the id is looked up in the catalog.
     */
    suspend fun getPreviousBaseLayer(): MapLayer? {
        val previousBaseLayerId = (mapSettings as MapSettingsStore).dataStore.data
            .map { it.previousBaseLayerId }
            .first() ?: return null
        return mapLayerRepository.getLayer(previousBaseLayerId)
    }

    /**
     * Each DataStore emission re-resolves the full id list, so collectors see a new layer list
     * after every settings change.
     */
    fun layersFlow(): Flow<List<MapLayer>> =
        (mapSettings as MapSettingsStore).dataStore.data
            .map { it.selectedLayerIdList }
            .map { ids -> SelectedLayerList(this).layers(ids) }

    /**
     * Toggles selection: a layer whose id is already selected is removed, and any other layer is
     * added. For a base layer, the current base layer id is saved first, while the old selection
     * is still stored. Example: with [a, b] selected and b the base layer, setBaseLayer(c) for
     * base layer c stores b as previous and leaves [a, b, c] selected.
     */
    suspend fun setBaseLayer(baseLayer: MapLayer) {
        val currentBaseLayer = baseLayer.isBaseLayer
        if (currentBaseLayer) {
            // Remember the base layer that is being replaced
            val previousBaseLayerId = getBaseLayer().id
            (mapSettings as MapSettingsStore).dataStore.updateData {
                it.toBuilder().setPreviousBaseLayerId(previousBaseLayerId).build()
            }
        }
        mapSettings.update { selectedLayerIds ->
            // If removing, remove
            if (baseLayer.id in selectedLayerIds) selectedLayerIds - baseLayer.id
            // else just add
            else selectedLayerIds + baseLayer.id
        }
    }

}
