package com.obrotia.maastokartat.item.detail

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import app.di.AppComponent
import app.model.Place
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The place detail screen's preview map shows the place; its delete, once confirmed, removes the place from the database and closes the screen. */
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

    @Test
    fun thePreviewMapShowsThePlace() = runBlocking {
        val place = Place().apply { title = "Cairn"; description = ""; symbol = "flag"; timestamp = 2000; location = LatLng(62.25, 25.5) }
        graph.networkProvider.get().emitCreatedItem(place)

        val activity = AndroidHost.start(PlaceDetailActivity.createIntent(context, place.itemId, false, emptyList()))
        // the annotations drawn on the screen's maps (the Mapbox stand-in keeps them as data)
        fun shown() = views(activity.window.decorView).filterIsInstance<MapView>()
            .flatMap { it.annotations.annotationManagerList }.flatMap { it.annotations }.map { it.geometry }
        assertTrue(shown().toString(), AndroidHost.runUntil(10_000) { Point.fromLngLat(25.5, 62.25) in shown() })
    }

    private fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())
}
