package services

import android.content.Context
import com.obrotia.maastokartat.location.LocationTrackingService
import kotlinx.coroutines.flow.Flow

/**
 * `bindServiceUseCase` of app.location2.LocationUseCases: binds to the [LocationTrackingService]
 * while collected (so that it follows the location) and emits it, null while it is not bound.
 */
class SettingsStore(@JvmField val context: Context) {
    operator fun invoke(): Flow<LocationTrackingService?> =
        ProxyConfig.serviceStateFlow(context, LocationTrackingService::class.java)
}
