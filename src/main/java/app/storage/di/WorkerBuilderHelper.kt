package app.storage.di

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.obrotia.maastokartat.R
import http.HttpStatusException
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import sharing.LocationSharingHttpService

/** Builds the location-sharing REST client: Gson, the OkHttp client with its cache and status check, Retrofit and the service. */
class WorkerBuilderHelper {
    companion object {
        /** Setting (in the app's preferences) holding the location-sharing server's base URL. */
        const val LOCATION_SHARING_URL_KEY = "locationSharingServerUrl"

        fun createHttpService(restClient: Retrofit): LocationSharingHttpService =
            restClient.create(LocationSharingHttpService::class.java)

        fun createRestClient(context: Context, gson: Gson, httpClient: OkHttpClient): Retrofit {
            val baseUrl = context.getSharedPreferences("com.obrotia.maastokartat_preferences", Context.MODE_PRIVATE)
                .getString(LOCATION_SHARING_URL_KEY, null)
                ?: context.getString(R.string.location_sharing_server_url)
            return Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()
        }

        fun createGson(): Gson = GsonBuilder().create()

        /** The app's generic client (map layer lists, reference pressure), on the base client's pool. */
        fun createHttpClient(builder: OkHttpClient.Builder): OkHttpClient = builder.build()

        /** The tile downloads' client: retries a request whose connection failed. */
        fun createRetryHttpClient(builder: OkHttpClient.Builder): OkHttpClient =
            builder.retryOnConnectionFailure(true).build()

        fun createHttpClientWithConfig(builder: OkHttpClient.Builder, cache: Cache, statusCheck: Interceptor): OkHttpClient =
            builder
                .cache(cache)
                .addInterceptor(statusCheck)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build()

        fun createHttpConfig(context: Context): Cache =
            Cache(File(context.cacheDir, "location_sharing_http"), 1024L * 1024L)

        /** Turns an answer with a status other than 2xx into an [HttpStatusException], which the callers handle by status. */
        fun createDefaultHttpConfig(): Interceptor = Interceptor { chain ->
            val response = chain.proceed(chain.request())
            if (!response.isSuccessful) {
                response.close()
                throw HttpStatusException(response.code, response.message)
            }
            response
        }
    }
}
