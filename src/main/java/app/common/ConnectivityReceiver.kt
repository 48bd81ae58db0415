/*
 * Forwards the monitor's current connected state into a producer channel each time a broadcast
 * arrives.
 */
package app.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.channels.ProducerScope

@Suppress("DEPRECATION")
internal class ConnectivityReceiver(
    private val state: ProducerScope<Boolean>,
    private val networkConnectivityMonitor: NetworkConnectivityMonitor,
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // trySend never suspends, so a full or closed channel drops the value.
        state.trySend(networkConnectivityMonitor.isConnected)
    }
}
