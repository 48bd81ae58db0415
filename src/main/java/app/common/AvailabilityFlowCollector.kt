/*
 * Emits the monitor's current connection state once into a Boolean flow collector, then returns.
 */
package app.common

import kotlinx.coroutines.flow.FlowCollector

class AvailabilityFlowCollector(val availabilityFlow: NetworkConnectivityMonitor) {

  suspend operator fun invoke(collector: FlowCollector<Boolean>) {
    collector.emit(availabilityFlow.isConnected())
  }
}
