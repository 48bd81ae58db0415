package app.common

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkCallbackCollector(val availabilityFlow: NetworkConnectivityMonitor) {

  suspend operator fun invoke(scope: ProducerScope<Boolean>) {
    val callback = DefaultNetworkCallback(scope)
    availabilityFlow.getConnectivityManager().registerDefaultNetworkCallback(callback)
    scope.awaitClose {
      availabilityFlow.getConnectivityManager().unregisterNetworkCallback(callback)
    }
  }
}
