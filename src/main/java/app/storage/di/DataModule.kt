package app.storage.di

import android.content.Context
import com.google.gson.Gson
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.service.PlaceNamesModule
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The place-name server's REST client; its base URL is the setting `placeNamesServerUrl`, else the string resource. */
object DataModule {
    @JvmStatic
    fun provideData(context: Context, gson: Gson, httpClient: OkHttpClient): Retrofit {
        val baseUrl = context.getSharedPreferences("com.obrotia.maastokartat_preferences", Context.MODE_PRIVATE)
            .getString(PlaceNamesModule.PLACE_NAMES_URL_KEY, null)
            ?: context.getString(R.string.place_names_server_url)
        return Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(httpClient)
            .build()
    }
}
