package com.obrotia.maastokartat.item.detail

import android.Manifest
import android.app.NotificationManager
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.obrotia.maastokartat.preferences.AppPreferences
import org.junit.Assert.assertEquals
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

    /** The detail's destination item makes the place the destination; coming within the threshold posts the arrival alert. */
    @Test
    fun theDestinationItemAlertsOnArrival() = runBlocking {
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        (graph.preferencesProvider.get() as AppPreferences).locationSource = AppPreferences.LOCATION_SOURCE_ANDROID_DIRECT
        // the main screen's start-up checks start the destination tracker
        AndroidHost.start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        val place = Place().apply { title = "Hut"; description = ""; symbol = "flag"; timestamp = 3000; location = LatLng(62.0, 25.0) }
        graph.networkProvider.get().emitCreatedItem(place)
        val activity = AndroidHost.start(PlaceDetailActivity.createIntent(context, place.itemId, false, emptyList()))
        assertTrue(AndroidHost.runUntil { "Hut" in AndroidHost.visibleTexts(activity.window.decorView) })
        shadowOf(activity).clickMenuItem(R.id.action_start_location_tracking)

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        for ((i, metresSouth) in listOf(300.0, 30.0).withIndex()) {
            shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 62.0 - metresSouth / 111_320.0; longitude = 25.0; accuracy = 5f; time = System.currentTimeMillis() + i * 10_000L
                elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + i * 10_000_000_000L
            })
            AndroidHost.runUntil(3_000) { notifications.allNotifications.isNotEmpty() }
        }
        assertTrue(AndroidHost.runUntil { notifications.getNotification(3) != null })
        assertEquals("Hut", shadowOf(notifications.getNotification(3)).contentText)
    }

    @Test
    fun theShowOnMapItemMovesTheMainMapToThePlace() = runBlocking {
        val place = Place().apply { title = "Tower"; description = ""; symbol = "flag"; timestamp = 4000; location = LatLng(63.5, 26.5) }
        graph.networkProvider.get().emitCreatedItem(place)
        val activity = AndroidHost.start(PlaceDetailActivity.createIntent(context, place.itemId, false, emptyList()))
        assertTrue(AndroidHost.runUntil { "Tower" in AndroidHost.visibleTexts(activity.window.decorView) })
        shadowOf(activity).clickMenuItem(R.id.action_place_open_main)
        val main = AndroidHost.start(shadowOf(activity).nextStartedActivity)
        fun center() = views(main.window.decorView).filterIsInstance<MapView>().firstOrNull()?.getMapboxMap()?.cameraState?.center
        assertTrue("${center()?.coordinates()}", AndroidHost.runUntil(10_000) { center() == Point.fromLngLat(26.5, 63.5) })
    }

    private fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())
}
