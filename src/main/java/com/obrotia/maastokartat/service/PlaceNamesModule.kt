package com.obrotia.maastokartat.service

import android.content.Context
import app.storage.di.ApiModule
import app.storage.di.DataModule
import com.google.gson.Gson
import okhttp3.OkHttpClient

/** Builds the place-name search client ([PlaceNamesService]) the search screen is injected with. */
object PlaceNamesModule {
    /** Setting (in the app's preferences) holding the place-name server's base URL. */
    const val PLACE_NAMES_URL_KEY = "placeNamesServerUrl"

    @JvmStatic
    fun providePlaceNamesService(context: Context, httpClient: OkHttpClient): PlaceNamesService =
        ApiModule.provideApiService(DataModule.provideData(context, Gson(), httpClient))
}
