package com.obrotia.maastokartat.main

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import com.obrotia.maastokartat.mapcomponent.measuredistance.MeasureDistanceView
import com.obrotia.maastokartat.TouchableWrapper
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import app.paywall.PlusFragment
import app.di.AppComponent
import com.obrotia.maastokartat.MyApplication
import android.os.Looper
import java.io.File
import java.util.Properties
import android.content.ContextWrapper
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import com.obrotia.maastokartat.news.NewsActivity
import java.time.Duration
import app.settings.ProductDetailFragment
import com.google.android.material.navigation.NavigationView
import com.mapbox.maps.MapView
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.annotation.Annotation
import com.mapbox.maps.plugin.annotation.AnnotationManagerImpl
import com.mapbox.maps.plugin.annotation.annotations
import app.model.Place
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.item.detail.PlaceDetailActivity
import kotlinx.coroutines.runBlocking
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MapControls
import androidx.compose.ui.semantics.SemanticsActions
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.dorvarel.list.QuameRixListActivity
import com.obrotia.maastokartat.utils.DeepLink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private fun startMain(): MainActivity {
        val application = RuntimeEnvironment.getApplication()
        return AndroidHost.start(application.packageManager.getLaunchIntentForPackage(application.packageName)!!) as MainActivity
    }

    private fun views(view: View): List<View> =
        listOf(view) + (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList())

    private fun mainFragment(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_fragment) as MainFragment

    @Test
    fun `the zoom buttons step the main map's zoom`() {
        val activity = startMain()
        val camera = { views(activity.window.decorView).filterIsInstance<MapView>().first().getMapboxMap().cameraState }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val zoom = camera().zoom
        MapControls.textControl(activity, "+")!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(zoom + 1, camera().zoom, 1e-6)
        MapControls.textControl(activity, "−")!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(zoom, camera().zoom, 1e-6)
    }

    @Test
    fun `two fingers held still on the main map measure the distance between them`() {
        val activity = startMain()
        val measure = activity.findViewById<MeasureDistanceView>(R.id.measure_distance)!!
        val touch = activity.findViewById<TouchableWrapper>(R.id.map_touch_overlay)!!
        // measuring needs a flat map: the 3D control takes the tilt off
        MapControls.textControl(activity, "3D")!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val fingers = arrayOf(MotionEvent.PointerProperties().apply { id = 0 }, MotionEvent.PointerProperties().apply { id = 1 })
        fun press(action: Int) = MotionEvent.obtain(0, 0, action, 2, fingers,
            arrayOf(MotionEvent.PointerCoords().apply { x = 200f; y = 600f }, MotionEvent.PointerCoords().apply { x = 600f; y = 600f }), 0, 0, 1f, 1f, 0, 0, 0, 0)
        // the map under the wrapper takes the gesture, so the wrapper sees each of its events first
        touch.onInterceptTouchEvent(press(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)))
        touch.onInterceptTouchEvent(press(MotionEvent.ACTION_MOVE))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // held for 800 ms with the camera still: the measure view shows the distance between the fingers
        assertEquals(View.VISIBLE, measure.visibility)
        assertTrue(measure.distance.toString(), measure.distance > 0f)
    }

    @Test
    fun `the launcher shows the main screen with its map, drawer and record button`() {
        val activity = startMain()
        val main = mainFragment(activity)
        assertTrue(main.childFragmentManager.findFragmentById(R.id.map) is MapFragment)
        val drawer = activity.findViewById<NavigationView>(R.id.nav_view)!!.menu
        assertEquals("Settings", drawer.findItem(R.id.nav_settings).title.toString())
        assertTrue(AndroidHost.visibleTexts(activity.window.decorView).contains("[Record track]"))
    }

    @Test
    fun `while nothing is purchased the drawer's offline maps open the product dialog instead of the areas`() {
        val activity = startMain()
        val main = mainFragment(activity)
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_saved_areas, 0)
        var dialog: Fragment? = null
        AndroidHost.runUntil { main.childFragmentManager.fragments.firstOrNull { it is ProductDetailFragment }.also { dialog = it } != null }
        assertEquals("offline_maps", dialog?.requireArguments()?.getString("product_id"))
        assertNotEquals(QuameRixListActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun `the main screen asks for the missing location permission at start and tells of its denial`() {
        val activity = startMain()
        // the checks wait a little after fetching the remote config: the clock moves on while waiting
        val looper = shadowOf(Looper.getMainLooper())
        assertTrue(AndroidHost.runUntil(20_000) {
            looper.idleFor(Duration.ofMillis(100))
            shadowOf(activity).lastRequestedPermission != null
        })
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains("android.permission.ACCESS_FINE_LOCATION"))
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        val denied = activity.getString(R.string.location_permission_denied)
        assertTrue(AndroidHost.runUntil { AndroidHost.visibleTexts(activity.window.decorView).contains(denied) })
    }

    @Test
    fun `the quick guide link handed to the main screen steps through the showcase until it is skipped`() {
        val application = RuntimeEnvironment.getApplication() as MyApplication
        // the showcase already seen: only the link shows it (the start-up checks show it once)
        (application.generatedComponent() as AppComponent).uiStatePrefsProvider.get().introShowcaseShown = true
        val guide = AndroidHost.start(DeepLink.QuickGuide.createIntent(application)) as MainActivity
        assertNull(guide.intent.data)
        fun shows(text: Int) = AndroidHost.visibleTexts(guide.window.decorView).contains(guide.getString(text))
        assertTrue(AndroidHost.runUntil { shows(R.string.showcase_map_above_title) })
        MapControls.textControl(guide, "NEXT")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(AndroidHost.runUntil { shows(R.string.showcase_map_below_title) })
        MapControls.textControl(guide, "SKIP")!!.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(AndroidHost.runUntil { !shows(R.string.showcase_map_below_title) })
    }

    @Test
    fun `the start-up checks tell of a newer app version in the store and leave the missing compass`() {
        val application = RuntimeEnvironment.getApplication()
        val config = File(application.cacheDir, "remoteconfig.properties")
        config.writeText("store_app_version=99.0.0\n")
        System.setProperty("maastokartat.remoteconfig.file", config.path)
        try {
            val activity = startMain()
            val notice = application.getString(R.string.update_available)
            // the checks wait a little before they compare versions: the clock moves on while waiting
            val looper = shadowOf(Looper.getMainLooper())
            assertTrue(AndroidHost.runUntil(20_000) {
                looper.idleFor(Duration.ofMillis(100))
                AndroidHost.visibleTexts(activity.window.decorView).contains(notice)
            })
            // no compass on this device: the heading comes from the GPS
            assertEquals(1, mainFragment(activity).settings.headingSource)
        } finally {
            System.clearProperty("maastokartat.remoteconfig.file")
        }
    }

    @Test
    fun `the start-up checks show a new user the news meant for him, and the news dialog opens the news screen`() {
        val application = RuntimeEnvironment.getApplication()
        val config = File(application.cacheDir, "remoteconfig.properties")
        val news = """[{"Id": 1, "Timestamp": "2024-01-01", "Title": "Trails open", "Content": "<p>1</p>", "NotifyNewUser": true}]"""
        config.writer().use { Properties().apply { setProperty("news_url", news) }.store(it, null) }
        System.setProperty("maastokartat.remoteconfig.file", config.path)
        try {
            val activity = startMain()
            val looper = shadowOf(Looper.getMainLooper())
            var dialog: AlertDialog? = null
            assertTrue(AndroidHost.runUntil(20_000) {
                looper.idleFor(Duration.ofMillis(100))
                // this screen's news dialog (its title unlike the info dialog's "Welcome"): its notices may show other dialogs beside it, and an earlier
                // test's main screen, still collecting, the same news
                dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { shown ->
                    shown.isShowing && generateSequence(shown.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity } &&
                        shown.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString() == "Trails open"
                }
                dialog != null
            })
            dialog!!.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            looper.idle()
            // the screens started since, the permission request's among them
            val started = generateSequence { shadowOf(application).nextStartedActivity }.map { it.component?.className }.toList()
            assertTrue(started.toString(), NewsActivity::class.java.name in started)
        } finally {
            System.clearProperty("maastokartat.remoteconfig.file")
        }
    }

    @Test
    fun `the drawer's Plus entry covers the main screen with the Plus menu and the drawer closes`() {
        val activity = startMain()
        val drawer = mainFragment(activity).drawer
        drawer.openDrawer(GravityCompat.START, false)
        var closing = false
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerStateChanged(newState: Int) {
                if (newState == DrawerLayout.STATE_SETTLING) closing = true
            }
        })
        activity.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(R.id.nav_fuel_calculator, 0)
        assertTrue(AndroidHost.runUntil(20_000) { activity.supportFragmentManager.fragments.any { it is PlusFragment } })
        // the drawer slides shut (Robolectric draws no frames to finish the slide)
        assertTrue(AndroidHost.runUntil(20_000) { closing })
    }

    @Test
    fun `a geo intent handed to the app moves the main map to its place`() {
        val application = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:60.17,24.94?q=60.17,24.94(Kauppatori)"))
        val component = intent.resolveActivity(application.packageManager)
        val activity = AndroidHost.start(intent.setComponent(component)) as MainActivity
        fun center() = views(activity.window.decorView).filterIsInstance<MapView>().firstOrNull()?.getMapboxMap()?.cameraState?.center
        val reached = AndroidHost.runUntil {
            center()?.let { Math.abs(it.latitude() - 60.17) < 1e-6 && Math.abs(it.longitude() - 24.94) < 1e-6 } == true
        }
        assertTrue("the camera is at ${center()?.coordinates()}", reached)
    }

    @Test
    fun `a tap on a place's marker on the main map opens the place`() {
        val application = RuntimeEnvironment.getApplication()
        val place = Place().apply { title = "Lighthouse"; description = ""; symbol = "flag"; timestamp = 3000; location = LatLng(60.25, 22.5) }
        runBlocking { ((application as MyApplication).generatedComponent() as AppComponent).networkProvider.get().emitCreatedItem(place) }
        val activity = startMain()
        // the place's marker as the Mapbox stand-in holds it, and its annotation manager
        fun marker() = views(activity.window.decorView).filterIsInstance<MapView>().flatMap { it.annotations.annotationManagerList }
            .firstNotNullOfOrNull { manager -> manager.annotations.firstOrNull { it.geometry == Point.fromLngLat(22.5, 60.25) }?.let { manager to it } }
        assertTrue(AndroidHost.runUntil(10_000) { marker() != null })
        val (manager, annotation) = marker()!!
        @Suppress("UNCHECKED_CAST")
        assertTrue((manager as AnnotationManagerImpl<*, Annotation<*>, *, *, *, *, *>).performClick(annotation))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlaceDetailActivity::class.java.name, started?.component?.className)
        assertEquals(place.itemId, started.getLongExtra("item_id", -1))
    }
}
