package app.common

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.ProducerScope

/** Sends whether the default network reaches the internet (as app.network.NetworkStateCallback's kind 1 does). */
class DefaultNetworkCallback(private val scope: ProducerScope<Boolean>) : ConnectivityManager.NetworkCallback() {
    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        scope.trySend(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
    }

    override fun onLost(network: Network) {
        scope.trySend(false)
    }
}
