package app.location2

import com.obrotia.maastokartat.preferences.AppPreferences
import com.obrotia.maastokartat.preferences.observe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * `getLocationEnabledFlowUseCase` of [LocationUseCases]: emits (true) at collection and again on
 * each change of the location source setting, so that its collectors bind the service anew.
 */
class SettingsHolder(@JvmField val settings: AppPreferences) {
    val serviceBindingEnabled: Flow<Boolean>
        get() = settings.observe(settings::locationSource).map { true }
}
