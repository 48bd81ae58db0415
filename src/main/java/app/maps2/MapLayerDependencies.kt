/*
 * Bundles the map settings store and the app preferences for injection together.
 */
package app.maps2

import app.layers.MapSettingsStore
import com.obrotia.maastokartat.preferences.AppPreferences
import javax.inject.Inject

class MapLayerDependencies @Inject constructor(
    val mapSettings: MapSettingsStore,
    val userSettings: AppPreferences,
)
