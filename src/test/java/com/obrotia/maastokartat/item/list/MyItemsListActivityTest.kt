package com.obrotia.maastokartat.item.list

import android.content.Intent
import android.os.Looper
import app.di.AppComponent
import app.model.Place
import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import item.Group
import items.Track
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowAlertDialog
import com.obrotia.maastokartat.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The item lists screen shows the saved places, tracks and groups on its three pages. */
@RunWith(RobolectricTestRunner::class)
class MyItemsListActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val graph = (context as MyApplication).generatedComponent() as AppComponent

    /** A file handed to the app is imported from the import screen's menu; the result dialog's Done opens the lists on the places. */
    @Test
    fun theImportsDoneOpensTheListsOnItsPlaces() {
        val gpx = java.io.File(context.cacheDir, "hut.gpx").apply {
            writeText("""<gpx version="1.1" creator="test" xmlns="http://www.topografix.com/GPX/1/1"><wpt lat="61.5" lon="23.75"><name>Hut</name></wpt></gpx>""")
        }
        val import = AndroidHost.start(Intent(Intent.ACTION_VIEW, android.net.Uri.fromFile(gpx)).setClass(context, com.obrotia.maastokartat.sharing.ImportActivity::class.java))
        // the screen is ready when its group choice is loaded
        assertTrue(AndroidHost.runUntil(10_000) { import.findViewById<android.widget.Spinner>(R.id.group).selectedItem != null })
        shadowOf(import).clickMenuItem(R.id.action_done)
        assertTrue(AndroidHost.runUntil(10_000) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true })
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val lists = shadowOf(import).nextStartedActivity
        assertEquals(MyItemsListActivity::class.java.name, lists?.component?.className)
        val activity = AndroidHost.start(lists) as MyItemsListActivity
        assertTrue(AndroidHost.runUntil(10_000) { "Hut" in AndroidHost.visibleTexts(activity.window.decorView) })
    }

    @Test
    fun placesTracksAndGroupsAreListed() = runBlocking {
        val group = graph.cacheProvider.get().createGroup(Group().apply { title = "Lakes" })
        graph.networkProvider.get().emitCreatedItem(Place().apply {
            title = "Pier"; description = ""; symbol = "boat"; timestamp = 1000; groupId = group.itemId; location = LatLng(61.5, 23.75)
        })
        graph.dao1Provider.get().emitCreatedItems(listOf(Track().apply { title = "Shore"; symbol = "hike"; timestamp = 2000; groupId = group.itemId }))

        val activity = AndroidHost.start(Intent(context, MyItemsListActivity::class.java)) as MyItemsListActivity
        fun shows(page: Int, text: String): Boolean {
            activity.viewPager.setCurrentItem(page, false)
            val deadline = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                activity.window.decorView.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
                if (text in AndroidHost.visibleTexts(activity.window.decorView)) return true
                Thread.sleep(20)
            }
            return false
        }
        assertTrue(AndroidHost.visibleTexts(activity.window.decorView).toString(), shows(0, "Pier"))
        assertTrue(AndroidHost.visibleTexts(activity.window.decorView).toString(), shows(1, "Shore"))
        assertTrue(AndroidHost.visibleTexts(activity.window.decorView).toString(), shows(2, "Lakes"))

        // the groups page's add item asks a name and adds the group
        shadowOf(activity).clickMenuItem(R.id.add_group)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<android.widget.EditText>(R.id.group_name_input).setText("Fells")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AndroidHost.visibleTexts(activity.window.decorView).toString(), shows(2, "Fells"))

        // a second group of a name in use is refused
        shadowOf(activity).clickMenuItem(R.id.add_group)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowAlertDialog.getLatestAlertDialog().apply {
            findViewById<android.widget.EditText>(R.id.group_name_input).setText("Lakes")
            getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val refused = context.getString(R.string.district_already_exists)
        assertTrue(AndroidHost.runUntil(10_000) { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message == refused })
    }
}
