package app.savemap

import app.common.NetworkConnectivityMonitor

/** When a saved area's download asks the user first: on a metered connection (mobile data). */
class DownloadPolicy(private val network: NetworkConnectivityMonitor) {
    fun requiresConfirmation(): Boolean = network.connectivityManager.isActiveNetworkMetered
}
