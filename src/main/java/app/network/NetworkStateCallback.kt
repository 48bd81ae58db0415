package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.connectivity.NetworkObserver
import t9.y_2
import t9.z_2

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
      1 -> ((target as z_2<Boolean>) as y_2<Boolean>).p(
        networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
      )
      else -> super.onCapabilitiesChanged(network, networkCapabilities)
    }
  }

  override fun onLost(network: Network) {
    when (kind) {
      0 -> (target as NetworkObserver).updateNetworkState(network, false)
      else -> ((target as z_2<Boolean>) as y_2<Boolean>).p(false)
    }
  }
}
