package com.obrotia.maastokartat.item.edit

import android.os.Looper
import android.widget.EditText
import app.di.AppComponent
import app.model.Place
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import item.Group
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A place's coordinates typed in degrees, minutes and seconds on the edit screen, saved and read back with its group. */
@RunWith(RobolectricTestRunner::class)
class PlaceEditActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = (context as MyApplication).generatedComponent() as AppComponent

    @Test
    fun coordinatesTypedInDmsAreSavedToThePlaceInItsGroup() = runBlocking {
        val groups = graph.cacheProvider.get()
        val places = graph.networkProvider.get()
        val group = groups.createGroup(Group().apply { title = "Lakes" })
        val place = Place().apply {
            title = "Pier"; description = "old"; symbol = "boat"; timestamp = 1000; color = 7
            groupId = group.itemId; location = LatLng(61.5, 23.75); altitude = 95.0
        }
        places.emitCreatedItem(place)
        graph.preferencesProvider.get().coordinateFormat = 2 // degrees, minutes and seconds

        val activity = AndroidHost.start(PlaceEditActivity.createIntent(context, place.itemId))
        fun field(id: Int) = activity.findViewById<EditText>(id)!!
        assertEquals(listOf("61", "30", "0.00"), listOf(R.id.decimal_lat_degrees, R.id.decimal_lat_minutes, R.id.decimal_lat_seconds).map { field(it).text.toString() })
        field(R.id.decimal_lat_degrees).setText("61"); field(R.id.decimal_lat_minutes).setText("45"); field(R.id.decimal_lat_seconds).setText("30")
        field(R.id.decimal_lng_degrees).setText("24"); field(R.id.decimal_lng_minutes).setText("10"); field(R.id.decimal_lng_seconds).setText("15")
        shadowOf(activity).clickMenuItem(R.id.action_save)
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(activity.isFinishing)

        val read = places.fetchItem(place.itemId) as Place
        assertEquals(61 + 45 / 60.0 + 30 / 3600.0, read.location!!.latitude, 1e-9)
        assertEquals(24 + 10 / 60.0 + 15 / 3600.0, read.location!!.longitude, 1e-9)
        assertEquals(listOf("Pier", "old", "boat", 1000L, 7, group.itemId), listOf(read.title, read.description, read.symbol, read.timestamp, read.color, read.groupId))
        assertEquals(place.externalId, read.externalId)
        assertEquals("Lakes", (groups.getGroup(group.itemId) as Group).title)

        // Deleting the group deletes its places
        groups.emitDeletedIds(longArrayOf(group.itemId))
        assertNull(places.fetchItem(place.itemId))
    }
}
