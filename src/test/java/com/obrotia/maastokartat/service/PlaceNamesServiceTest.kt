package com.obrotia.maastokartat.service

import android.app.Application
import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.search.SearchQuery
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import placenames.PlaceNameServer

/** Place-name searches through the app's client, built from its setting, against the replacement server's gazetteer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaceNamesServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = PlaceNameServer().start()

    @After
    fun stop() = server.stop()

    private fun service(): PlaceNamesService {
        context.getSharedPreferences("com.obrotia.maastokartat_preferences", Context.MODE_PRIVATE).edit()
            .putString(PlaceNamesModule.PLACE_NAMES_URL_KEY, server.baseUrl).commit()
        return PlaceNamesModule.providePlaceNamesService(context, OkHttpClient())
    }

    @Test
    fun namePrefixWithAndWithoutMunicipality() {
        val service = service()
        // The search screen sends the first word as a name prefix and the second as a municipality prefix
        val byName = service.search(SearchQuery("tam%", null)).blockingFirst().sortedBy { it.name }
        assertEquals(listOf("Tammela", "Tammijärvi", "Tammisaari", "Tampere"), byName.map { it.name })
        assertEquals(LatLng(61.4978, 23.761), byName[3].latLng)
        assertEquals("Town", byName[3].type)

        val inTampere = service.search(SearchQuery("Py%", "Tamp%")).blockingFirst()
        assertEquals(listOf("Pyhäjärvi" to "Tampere", "Pyynikki" to "Tampere"), inTampere.map { it.name to it.municipality }.sortedBy { it.first })
        assertEquals(listOf<String>(), service.search(SearchQuery("Xyz%", null)).blockingFirst().map { it.name })
    }
}
