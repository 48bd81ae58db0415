package app.location2

import app.settings.SettingsStore
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class LocationUseCases @Inject constructor(
    bindServiceUseCase: SettingsStore,
    getLocationEnabledFlowUseCase: SettingsHolder,
) {
    val serviceBinding: Lazy<Flow<Service?>> = lazy {
        bindServiceUseCase()
    }
    val locationEnabled: Lazy<Flow<Boolean>> = lazy {
        getLocationEnabledFlowUseCase.serviceBindingEnabled
    }
}
