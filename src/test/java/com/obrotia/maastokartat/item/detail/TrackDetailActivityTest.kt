package com.obrotia.maastokartat.item.detail

import app.di.AppComponent
import app.events.Event
import app.track.TrackPoint
import app.trackdata.TrackData
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.annotation.annotations
import android.net.Uri
import app.common.GpxPointListener
import app.gpx.GpxItem
import app.gpx.GpxParser
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.track.TrackInfoView
import com.obrotia.maastokartat.track.TrackPlanningActivity
import com.obrotia.maastokartat.item.edit.TrackEditActivity

/** The track detail screen shows the statistics of the track's saved points; its menu's share sends the track as GPX. */
@RunWith(RobolectricTestRunner::class)
class TrackDetailActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = (context as MyApplication).generatedComponent() as AppComponent

    @Test
    fun showsTheStatisticsOfTheTrack() = runBlocking {
        val points = TrackData().apply {
            for (i in 0..10) addPoint(TrackPoint(i * 60_000L, LatLng(61.0 + i * 0.001, 24.0), 100.0 + i, 0))
        }
        val track = Event().apply { title = "Shore"; symbol = "hike"; timestamp = 2000; length = 1112f; duration = 600_000L; trackData = points }
        val activity = showTrack(track)
        val shown = AndroidHost.runUntil(10_000) {
            activity.window.decorView.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
            AndroidHost.visibleTexts(activity.window.decorView).containsAll(listOf("1.11 km", "10:00"))
        }
        assertTrue(AndroidHost.visibleTexts(activity.window.decorView).toString(), shown)
    }

    @Test
    fun shareFromTheMenuSendsTheTrackAsGpx() = runBlocking {
        val points = TrackData().apply { for (i in 0..4) addPoint(TrackPoint(i * 60_000L, LatLng(61.0 + i * 0.001, 24.0), 100.0 + i, 0)) }
        val track = Event().apply { title = "Ridge"; symbol = "hike"; timestamp = 3000; trackData = points }
        val activity = showTrack(track)
        assertTrue(AndroidHost.runUntil { "Ridge" in AndroidHost.visibleTexts(activity.window.decorView) })
        shadowOf(activity).clickMenuItem(R.id.action_share)
        var chooser: Intent? = null
        assertTrue(AndroidHost.runUntil { chooser = shadowOf(context).nextStartedActivity; chooser != null })
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val parsed = ArrayList<GpxItem>()
        assertEquals("${context.packageName}.fileprovider", uri.authority)
        java.io.File(context.cacheDir, "share/" + uri.lastPathSegment).inputStream().use { GpxParser(GpxPointListener(parsed)).parse(it) }
        val shared = parsed.single() as Event
        assertEquals("Ridge", shared.title)
        assertEquals(points.segments.flatMap { it.points }.map { it.latLng }, shared.trackData!!.segments.flatMap { it.points }.map { it.latLng })
    }

    @Test
    fun planARouteFromTheTrackMenuStartsFromTheTracksPoints() = runBlocking {
        // planning is behind the tracks product; no purchase verifies here, so the test's own call sets it as owned
        graph.billingRepositoryProvider.get().cachedSkus.value = listOf("tracks")
        val points = legs(61.0, 24.0)
        val track = Event().apply { title = "Lake loop"; symbol = "hike"; timestamp = 4000; trackData = points }
        val planner = openFromMenu(showTrack(track), "Lake loop", R.id.open_track_planning, TrackPlanningActivity::class.java)
        // the planned route is the track's four 111 m legs
        assertTrue(AndroidHost.visibleTexts(planner.window.decorView).toString(), AndroidHost.runUntil { "446 m" in AndroidHost.visibleTexts(planner.window.decorView) })
        // accepted, the planned route opens the track form, which saves it as a new track
        planner.findViewById<android.view.View>(R.id.accept_fab).performClick()
        val form = AndroidHost.start(shadowOf(planner).nextStartedActivity)
        form.findViewById<android.widget.TextView>(R.id.trackEditTitle).text = "Planned loop"
        shadowOf(form).clickMenuItem(R.id.action_save)
        val tracks = graph.dao1Provider.get()
        var saved: Event? = null
        assertTrue(AndroidHost.runUntil { saved = runBlocking { tracks.localSource.observeAll().first() }.firstOrNull { it.title == "Planned loop" }; saved != null })
        assertEquals(446.0, saved!!.length.toDouble(), 1.0)
    }

    @Test
    fun editFromTheMenuOpensTheFormFilledWithTheTrack() = runBlocking {
        val points = legs(61.0, 24.0)
        val track = Event().apply {
            title = "Bog path"; description = "Duckboards"; url = "https://example.org/bog"; symbol = "bike"; timestamp = 5000; trackData = points
        }
        val edit = openFromMenu(showTrack(track), "Bog path", R.id.open_edit, TrackEditActivity::class.java)
        // the form (app.coordinates.editFormBindCoroutine) shows the track's fields and its symbol
        val title = edit.findViewById<android.widget.TextView>(R.id.trackEditTitle)
        assertTrue(AndroidHost.runUntil(10_000) { title.text.toString() == "Bog path" })
        assertEquals("Duckboards", edit.findViewById<android.widget.TextView>(R.id.trackEditDescription).text.toString())
        assertEquals("https://example.org/bog", edit.findViewById<android.widget.TextView>(R.id.trackEditUrl).text.toString())
        assertEquals(Event.ICONS.indexOf("bike"), edit.findViewById<android.widget.GridView>(R.id.trackEditSymbol).checkedItemPosition)
    }

    @Test
    fun thePreviewMapDrawsTheTracksLine() = runBlocking {
        val points = legs(62.0, 25.0)
        val track = Event().apply { title = "Esker"; symbol = "hike"; timestamp = 5000; trackData = points }
        val activity = showTrack(track)
        val line = (0..4).map { Point.fromLngLat(25.0, 62.0 + it * 0.001) }
        assertTrue(lines(activity).toString(), AndroidHost.runUntil(10_000) { lines(activity).any { it.coordinates() == line } })
    }

    @Test
    fun aTrackMadeStickyIsDrawnOnTheMainMap() = runBlocking {
        val points = legs(63.0, 26.0)
        val track = Event().apply { title = "Esker"; symbol = "hike"; timestamp = 6000; trackData = points }
        val detail = showTrack(track)
        assertTrue(AndroidHost.runUntil { "Esker" in AndroidHost.visibleTexts(detail.window.decorView) })
        shadowOf(detail).clickMenuItem(R.id.sticky)
        val main = AndroidHost.start(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        val line = (0..4).map { Point.fromLngLat(26.0, 63.0 + it * 0.001) }
        assertTrue(lines(main).toString(), AndroidHost.runUntil(10_000) { lines(main).any { it.coordinates() == line } })
    }

    @Test
    fun showOnMapFromTheMenuMovesTheMainMapToTheTrack() = runBlocking {
        val points = legs(64.0, 27.0, 0.01)
        val track = Event().apply { title = "Fell"; symbol = "hike"; timestamp = 7000; trackData = points }
        val main = openFromMenu(showTrack(track), "Fell", R.id.slide, com.obrotia.maastokartat.main.MainActivity::class.java)
        fun center() = views(main.window.decorView).filterIsInstance<MapView>().firstOrNull()?.getMapboxMap()?.cameraState?.center
        // the main map shows the track's bounds: its centre is the track's middle
        assertTrue("${center()?.coordinates()}", AndroidHost.runUntil(10_000) { center()?.let { Math.abs(it.latitude() - 64.02) < 1e-6 && Math.abs(it.longitude() - 27.0) < 1e-6 } == true })
    }

    /** A tap on a row's speed shows its pace, and a mode picked in the track info stays: both are saved for the next screen. */
    @Test
    fun theSpeedOrPaceAndTheModePickedInTheTrackInfoStay() = runBlocking {
        val track = Event().apply { title = "Marsh"; symbol = "hike"; timestamp = 8000; length = 444f; duration = 240_000L; trackData = legs(65.0, 28.0) }
        val info = showTrack(track).findViewById<TrackInfoView>(R.id.track_info_view)
        val table = info.findViewById<ViewGroup>(R.id.tableContent)
        assertTrue(AndroidHost.runUntil(10_000) { table.childCount > 1 })
        table.getChildAt(1).findViewById<View>(R.id.colExtra).performClick()
        assertEquals(View.VISIBLE, table.getChildAt(1).findViewById<View>(R.id.pace).visibility)
        info.findViewById<View>(R.id.mode2).performClick()
        assertEquals(1, info.selectedMode)
        val saved = graph.uiStatePreferencesProvider.get() as com.obrotia.maastokartat.preferences.UiStatePreferences
        assertEquals(false to 1, saved.trackInfoShowSpeed to saved.trackInfoMode)
    }

    /** A track info view given its track before it is attached shows the track's rows once attached. */
    @Test
    fun aTrackInfoViewGivenItsTrackBeforeItIsAttachedLoadsItsRows() = runBlocking {
        val activity = showTrack(Event().apply { title = "Heath"; symbol = "hike"; timestamp = 9000; trackData = legs(66.0, 29.0) })
        val info = TrackInfoView(activity, null)
        info.setTrack(Event().apply { length = 444f; duration = 240_000L; trackData = legs(66.0, 29.0) })
        activity.findViewById<ViewGroup>(android.R.id.content).addView(info)
        info.setSelection(1, 0, true)
        assertTrue(AndroidHost.runUntil(10_000) { info.findViewById<ViewGroup>(R.id.tableContent).childCount > 1 })
    }

    /** Waits until the track's screen [activity] shows [title], picks its menu item [itemId] and starts the [screen] that opens. */
    private fun openFromMenu(activity: android.app.Activity, title: String, itemId: Int, screen: Class<*>): android.app.Activity {
        assertTrue(AndroidHost.runUntil { title in AndroidHost.visibleTexts(activity.window.decorView) })
        shadowOf(activity).clickMenuItem(itemId)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(screen.name, opened?.component?.className)
        return AndroidHost.start(opened)
    }

    /** Five points [step]° of latitude apart from ([lat], [lng]), a minute apart. */
    private fun legs(lat: Double, lng: Double, step: Double = 0.001) =
        TrackData().apply { for (i in 0..4) addPoint(TrackPoint(i * 60_000L, LatLng(lat + i * step, lng), 100.0, 0)) }

    /** The lines drawn on [activity]'s maps (the Mapbox stand-in keeps the annotations as data). */
    private fun lines(activity: android.app.Activity) = views(activity.window.decorView).filterIsInstance<MapView>()
        .flatMap { it.annotations.annotationManagerList }.flatMap { it.annotations }.map { it.geometry }.filterIsInstance<LineString>()

    /** Saves [track] as the app does and opens its detail screen. */
    private suspend fun showTrack(track: Event): android.app.Activity {
        graph.createAuthRemote().updateTrackData(track)
        graph.dao1Provider.get().emitCreatedItems(listOf(track))
        return AndroidHost.start(TrackDetailActivity.createIntent(context, track.itemId, false))
    }
    private fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())
}
