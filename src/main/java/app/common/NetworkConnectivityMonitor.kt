/*
 * Reports whether the device has an internet-capable network, both as a current value and as a
 * flow of changes. The connectivity service is fetched lazily on first use. The flow picks its
 * source by platform level: below Android O it uses a connectivity-action broadcast receiver, and
 * otherwise a collector given this monitor.
 */
package app.common

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject

class NetworkConnectivityMonitor @Inject constructor(
    context: Context
) {
    private val lazyConnectivityManager = lazy {
        context.getSystemService(ConnectivityManager::class.java)
    }

    val connectivityManager: ConnectivityManager
        get() = lazyConnectivityManager.value

    val isConnected: Boolean
        get() = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A missing active network or missing capabilities yields false, so connected means
            // the active network has the internet capability.
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        } else {
            @Suppress("DEPRECATION") // This is a fallback to the now deprecated methods
            connectivityManager.activeNetworkInfo?.isConnected ?: false
        }

    val connectivityFlow: Flow<Boolean> = run {
        val networkCallbackFlow = channelFlow {
            NetworkCallbackCollector(this@NetworkConnectivityMonitor).invoke(this)
        }

        @Suppress("DEPRECATION") // This is a fallback to the now deprecated methods
        val connectivityManagerFlow = channelFlow {
                val receiver = ConnectivityReceiver(this, this@NetworkConnectivityMonitor)

                // The receiver stays registered until collection stops, and then awaitClose
                // unregisters it.
                context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

                awaitClose {
                    context.unregisterReceiver(receiver)
                }
            }

        val backingFlow = if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            connectivityManagerFlow
        } else {
            networkCallbackFlow
        }

        // Start with the current state, then pass on only changes.
        backingFlow
            .onStart { emit(isConnected) }
            .distinctUntilChanged()
    }

    /**
     * Returns the same flow on every call. The flow is cold, so each collection sets up its own
     * receiver or callback.
     */
    fun isConnectedFlow(): Flow<Boolean> = connectivityFlow
}
