/*
 * Exposes location fixes from LocationTrackingService, gated by a settings flow. The enabled flag
 * chooses between the bound service and null, and a bound service is then switched to its location
 * fixes, with nulls filtered out.
 */
package app.location2

import services.SettingsStore
import android.location.Location
import com.obrotia.maastokartat.location.LocationTrackingService
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class LocationUseCases @Inject constructor(
    bindServiceUseCase: SettingsStore,
    getLocationEnabledFlowUseCase: SettingsHolder,
) {
    /**
     * Both flows are built lazily on the first read of value, and each later read returns the same
     * Flow instance.
     */
    val serviceBinding: Lazy<Flow<LocationTrackingService?>> = lazy {
        // bindServiceUseCase is called as a function, so SettingsStore must offer an invoke
        // operator returning the service flow.
        bindServiceUseCase()
    }
    /**
     * When this flow turns false, invoke maps it to flowOf(null) and then to emptyFlow, so no
     * fixes pass until it turns true again.
     */
    val locationEnabled: Lazy<Flow<Boolean>> = lazy {
        getLocationEnabledFlowUseCase.serviceBindingEnabled
    }

    /** The service's location fixes while the location may be followed (getLocationWithAltitudeUseCase). */
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(): Flow<Location> =
        locationEnabled.value
            .flatMapLatest { enabled -> if (enabled) serviceBinding.value else flowOf(null) }
            .flatMapLatest { service -> if (service != null) LocationTrackingService.locationFixes else emptyFlow() }
            .filterNotNull()
}
