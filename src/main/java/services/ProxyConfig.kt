package services

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Base of the app's bound services: binding returns the service itself, and
 * [serviceStateFlow] binds to a service for as long as a collector needs it.
 */
abstract class ProxyConfig : Service() {
    inner class LocalBinder : Binder() {
        val service: ProxyConfig get() = this@ProxyConfig
    }

    private val binder = LocalBinder()

    override fun onBind(intent: Intent): IBinder = binder

    companion object {
        /** Binds to [serviceClass] (creating it) while collected: emits the service when connected, null when disconnected. */
        fun <T : ProxyConfig> serviceStateFlow(context: Context, serviceClass: Class<T>): Flow<T?> = callbackFlow {
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    trySend(serviceClass.cast((service as LocalBinder).service))
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    trySend(null)
                }
            }
            if (!context.bindService(Intent(context, serviceClass), connection, Context.BIND_AUTO_CREATE)) {
                trySend(null)
            }
            awaitClose { context.unbindService(connection) }
        }
    }
}
