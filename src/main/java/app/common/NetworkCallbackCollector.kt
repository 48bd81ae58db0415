/*
 * Registers a default-network callback that feeds connectivity changes into the producer scope and
 * keeps it registered while the flow is collected.
 */
package app.common

import app.network.NetworkStateCallback
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkCallbackCollector(val availabilityFlow: NetworkConnectivityMonitor) {

  suspend operator fun invoke(scope: ProducerScope<Boolean>) {
    val callback = NetworkStateCallback(1, scope)
    availabilityFlow.connectivityManager.registerDefaultNetworkCallback(callback)
    // Suspends until the channel closes or is cancelled, then unregisters that same callback
    // instance.
    scope.awaitClose {
      availabilityFlow.connectivityManager.unregisterNetworkCallback(callback)
    }
  }
}
