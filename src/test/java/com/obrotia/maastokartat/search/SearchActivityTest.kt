package com.obrotia.maastokartat.search

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MapControls
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.edit.PlaceEditActivity
import com.obrotia.maastokartat.service.PlaceNamesModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowGeocoder
import org.robolectric.shadows.ShadowNetworkCapabilities
import placenames.PlaceNameServer

/** Place-name search from the main screen's search control, against the replacement server's gazetteer. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private val server = PlaceNameServer().start()

    @After
    fun stop() = server.stop()

    /** The device is online (Robolectric's default network has no Internet capability) and has no geocoder (none answers here). */
    private fun onlineWithoutGeocoder() {
        ShadowGeocoder.setIsPresent(false)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun `the main screen's search control opens the search, which lists the places whose names match`() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.obrotia.maastokartat_preferences", Context.MODE_PRIVATE).edit()
            .putString(PlaceNamesModule.PLACE_NAMES_URL_KEY, server.baseUrl).commit()
        onlineWithoutGeocoder()
        val intent = MapControls.tapOnMainScreen("Search")
        assertEquals(SearchActivity::class.java.name, intent.component?.className)
        val search = AndroidHost.start(intent)

        search.findViewById<TextInputEditText>(R.id.searchTerm).setText("py tamp")
        search.findViewById<android.view.View>(R.id.search_button).performClick()
        val list = search.findViewById<RecyclerView>(R.id.searchResultList)
        AndroidHost.runUntil { list.adapter!!.itemCount > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        val names = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title_text).text.toString()
        }
        assertEquals(listOf("Pyhäjärvi", "Pyynikki"), names)

        // A result picked is saved as a new place on the place edit screen
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(search).clickMenuItem(R.id.action_create_note)
        val edit = shadowOf(search).nextStartedActivity
        assertEquals(PlaceEditActivity::class.java.name, edit.component?.className)
        val place = AndroidHost.start(edit)
        assertTrue(AndroidHost.visibleTexts(place.window.decorView).toString(), AndroidHost.visibleTexts(place.window.decorView).contains("Pyynikki"))

        // A query with digits leaves the place-name service out
        val asked = server.searches
        search.findViewById<TextInputEditText>(R.id.searchTerm).setText("Pyynikki 2")
        search.findViewById<android.view.View>(R.id.search_button).performClick()
        assertTrue(AndroidHost.runUntil { list.adapter!!.itemCount == 0 })
        assertEquals(asked, server.searches)
    }
}
