package app.storage.di

import com.obrotia.maastokartat.service.PlaceNamesService
import retrofit2.Retrofit

/** The place-name search service the search screen is injected with. */
object ApiModule {
    @JvmStatic
    fun provideApiService(restClient: Retrofit): PlaceNamesService = restClient.create(PlaceNamesService::class.java)
}
