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
import org.junit.Assert.assertTrue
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
    }
}
