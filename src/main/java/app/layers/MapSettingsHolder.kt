/*
 * Gives each Context a LayerState DataStore that uses MapSettingsDefaults, a lambda returning an
 * empty list and an IO scope. SupervisorJob keeps one failed child from cancelling that scope.
 */
package app.layers

import android.content.Context

import androidx.datastore.core.DataStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import storage.DataStoreDelegate
import storage.SerializerStorage

val Context.mapSettingsDataStore: DataStore<LayerState> by DataStoreDelegate(
    SerializerStorage(MapSettingsDefaults),
    { emptyList() },
    CoroutineScope(Dispatchers.IO + SupervisorJob()),
)
