/*
 * Implements MapSettings on the map-settings DataStore, which is resolved lazily on first use.
 */
package app.layers

import android.content.Context

import androidx.datastore.core.DataStore

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class MapSettingsStore @Inject constructor(@ApplicationContext context: Context) : MapSettings {
    val dataStore: DataStore<LayerState> by lazy {
        context.mapSettingsDataStore
    }

    /**
     * The callback runs inside updateData, so the read of the ids and the write of the result
     * happen as one atomic step. The repeated field is cleared before the result is added, which
     * replaces the ids rather than appending to them.
     */
    override suspend fun update(update: (List<String>) -> List<String>) {
        dataStore.updateData {
            val selectedLayerIds = update(it.selectedLayerIdList)
            it.toBuilder().apply {
                clearSelectedLayerId()
                addAllSelectedLayerId(selectedLayerIds)
            }.build()
        }
    }

}
