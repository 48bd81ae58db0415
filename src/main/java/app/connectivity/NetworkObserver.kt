package app.connectivity

import android.net.Network

/**
 * Told by `app.network.NetworkStateCallback` (kind 0) when a network comes or goes: [updateNetworkState]
 * gets the network and whether it is now available.
 */
interface NetworkObserver {
    fun updateNetworkState(network: Network, isOnline: Boolean)
}
