package app.common

import android.net.ConnectivityManager

/** The connectivity manager the monitor's network callback registers with. */
fun NetworkConnectivityMonitor.getConnectivityManager(): ConnectivityManager = connectivityManager
