/*
 * Adapts Android network callbacks to one of two consumers chosen by kind: a NetworkObserver told
 * when a network appears or is lost, or a producer channel fed whether internet is available.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.connectivity.NetworkObserver
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.ProducerScope

// Kind 0 reports to a NetworkObserver; kind 1 sends the internet capability to the target
class NetworkStateCallback(
  val kind: Int,
  val target: Any,
) : ConnectivityManager.NetworkCallback() {
  override fun onAvailable(network: Network) {
    when (kind) {
      0 -> (target as NetworkObserver).updateNetworkState(network, true)
      else -> super.onAvailable(network)
    }
  }

  override fun onCapabilitiesChanged(
    network: Network,
    networkCapabilities: NetworkCapabilities,
  ) {
    when (kind) {
      // trySend never suspends and its result is ignored, so a value is dropped if the channel
      // cannot take it.
      1 -> ((target as ProducerScope<Boolean>) as SendChannel<Boolean>).trySend(
        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      )
      else -> super.onCapabilitiesChanged(network, networkCapabilities)
    }
  }

  override fun onLost(network: Network) {
    when (kind) {
      // Any kind other than 0 lands here and reports false.
      0 -> (target as NetworkObserver).updateNetworkState(network, false)
      else -> ((target as ProducerScope<Boolean>) as SendChannel<Boolean>).trySend(false)
    }
  }
}
