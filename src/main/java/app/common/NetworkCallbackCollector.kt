package app.common

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkCallbackCollector(val availabilityFlow: NetworkConnectivityMonitor) {

  suspend operator fun invoke(scope: ProducerScope<Boolean>) {
    val callback = DefaultNetworkCallback(scope)
    availabilityFlow.connectivityManager.registerDefaultNetworkCallback(callback)
    scope.awaitClose {
      availabilityFlow.connectivityManager.unregisterNetworkCallback(callback)
    }
  }
}
