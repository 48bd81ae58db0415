package app.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.tasks.await

// Fetches and activates the Remote Config values and reads them.
class RemoteConfigFetcher @Inject constructor(
    @Named("Global") scope: CoroutineScope,
    private val client: FirebaseRemoteConfig,
) {
    // Keys whose values changed on each activation.
    val updates: SharedFlow<Set<String>> = callbackFlow {
        val registration = client.addOnConfigUpdateListener(object : FirebaseRemoteConfig.ConfigUpdateListener {
            override fun onUpdate(configUpdate: FirebaseRemoteConfig.ConfigUpdate) {
                trySend(configUpdate.updatedKeys)
            }
        })
        awaitClose { registration.remove() }
    }.shareIn(scope, SharingStarted.Eagerly)

    suspend fun fetch() {
        client.fetch().await()
    }

    suspend fun activate(): Boolean = client.activate().await()

    fun getString(key: String): String = client.getString(key)

    fun getBoolean(key: String): Boolean = client.getBoolean(key)

    fun getLong(key: String): Long = client.getLong(key)

    fun getDouble(key: String): Double = client.getDouble(key)
}
