package app.storage.di

import android.content.Context
import dagger.Lazy
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.io.File

/** The app's base OkHttp client, with an HTTP cache in the app's cache directory; the graph's clients are built from it. */
object StorageProviders {
    private const val HTTP_CACHE_SIZE = 10L * 1024 * 1024

    @JvmStatic
    fun provideStorage(context: Context): OkHttpClient =
        OkHttpClient.Builder().cache(Cache(File(context.cacheDir, "http"), HTTP_CACHE_SIZE)).build()

    /** A builder sharing the base client's connection pool and dispatcher; the base is built on first use. */
    @JvmStatic
    fun createBuilder(baseClient: Lazy<OkHttpClient>): OkHttpClient.Builder = baseClient.get().newBuilder()
}
