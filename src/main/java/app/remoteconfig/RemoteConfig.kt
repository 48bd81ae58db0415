package app.remoteconfig

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

// The app's Remote Config values (tile URL templates, news, feature flags, downloader limits).
@Singleton
class RemoteConfig @Inject constructor(val fetcher: RemoteConfigFetcher) {
    val source: RemoteConfigFetcher get() = fetcher

    val changes: Flow<Set<String>> get() = fetcher.updates

    suspend fun fetch() = fetcher.fetch()

    fun getString(key: String): String = fetcher.getString(key)

    fun getBoolean(key: String): Boolean = fetcher.getBoolean(key)

    fun getLong(key: String): Long = fetcher.getLong(key)

    companion object
}
