package app.common

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

/** Sends whether the default network is available whenever it comes or goes. */
class DefaultNetworkCallback(private val scope: ProducerScope<Boolean>) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        scope.trySend(true)
    }

    override fun onLost(network: Network) {
        scope.trySend(false)
    }
}
