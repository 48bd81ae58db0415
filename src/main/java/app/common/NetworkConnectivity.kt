package app.common

/** Whether the device has a network with internet access now, as a call (`AvailabilityFlowCollector`). */
fun NetworkConnectivityMonitor.isConnected(): Boolean = isConnected
