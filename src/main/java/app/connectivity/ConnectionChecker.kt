package app.connectivity

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Tells whether the device has a network connection with internet access. */
class ConnectionChecker(private val application: Application) {
    fun isConnected(): Boolean {
        val manager = application.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
