package app.storage.di

import android.content.Context
import okhttp3.Cache
import java.io.File

/** The HTTP cache the graph's OkHttp clients share, in the app's cache directory. */
object StorageProviders {
    private const val HTTP_CACHE_SIZE = 10L * 1024 * 1024

    @JvmStatic
    fun provideStorage(context: Context): Cache = Cache(File(context.cacheDir, "http"), HTTP_CACHE_SIZE)
}
