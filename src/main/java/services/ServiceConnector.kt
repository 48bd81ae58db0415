package services

import android.content.Context
import kotlinx.coroutines.flow.Flow

/** Binds to one of the app's bound services while collected: the service once connected, null when disconnected. */
object ServiceConnector {
    fun <T : ProxyConfig> connectedService(context: Context, serviceClass: Class<T>): Flow<T?> =
        ProxyConfig.serviceStateFlow(context, serviceClass)
}
