package com.obrotia.maastokartat.service

import android.content.Context
import com.obrotia.maastokartat.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the place-name search client ([PlaceNamesService]) the search screen is injected with. */
object PlaceNamesModule {
    /** Setting (in the app's preferences) holding the place-name server's base URL. */
    const val PLACE_NAMES_URL_KEY = "placeNamesServerUrl"

    @JvmStatic
    fun providePlaceNamesService(context: Context, httpClient: OkHttpClient): PlaceNamesService {
        val baseUrl = context.getSharedPreferences("com.obrotia.maastokartat_preferences", Context.MODE_PRIVATE)
            .getString(PLACE_NAMES_URL_KEY, null)
            ?: context.getString(R.string.place_names_server_url)
        return Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .client(httpClient)
            .build()
            .create(PlaceNamesService::class.java)
    }
}
