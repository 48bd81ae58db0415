package app.location2

import android.location.Location
import com.obrotia.maastokartat.location.LocationTrackingService
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import location.GetCurrentLocationUseCase
import services.SettingsStore

/**
 * `getCurrentLocationRawUseCase`: the locations as the source delivers them
 * ([LocationTrackingService.locationUpdates]), while the service is bound through [bindServiceUseCase].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class LocationFlowProvider(
    private val bindServiceUseCase: SettingsStore,
    private val getLocationEnabledFlowUseCase: SettingsHolder,
) : GetCurrentLocationUseCase {
    override fun invoke(): Flow<Location?> = createLocationFlow()

    fun createLocationFlow(): Flow<Location?> =
        getLocationEnabledFlowUseCase.serviceBindingEnabled
            .flatMapLatest { enabled -> if (enabled) bindServiceUseCase() else flowOf(null) }
            .flatMapLatest { service -> if (service != null) LocationTrackingService.locationUpdates else flowOf(null) }
}
