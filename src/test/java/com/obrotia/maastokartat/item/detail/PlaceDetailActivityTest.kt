package com.obrotia.maastokartat.item.detail

import android.content.DialogInterface
import app.di.AppComponent
import app.model.Place
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The place detail screen's delete, once confirmed, removes the place from the database and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class PlaceDetailActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = (context as MyApplication).generatedComponent() as AppComponent

    @Test
    fun deleteFromTheMenuRemovesThePlace() = runBlocking {
        val places = graph.networkProvider.get()
        val place = Place().apply { title = "Pier"; description = ""; symbol = "boat"; timestamp = 1000; location = LatLng(61.5, 23.75) }
        places.emitCreatedItem(place)

        val activity = AndroidHost.start(PlaceDetailActivity.createIntent(context, place.itemId, false, emptyList()))
        assertTrue(AndroidHost.runUntil { "Pier" in AndroidHost.visibleTexts(activity.window.decorView) })
        shadowOf(activity).clickMenuItem(R.id.action_item_delete)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AndroidHost.runUntil { runBlocking { places.fetchItem(place.itemId) } == null }

        assertNull(places.fetchItem(place.itemId))
        assertTrue(activity.isFinishing)
    }
}
