package com.obrotia.maastokartat.track

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import java.util.Locale
import androidx.appcompat.app.AppCompatActivity
import app.di.AppComponent
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.MyApplication
import com.obrotia.maastokartat.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The charts of a saved track (the example track the first start imports), opened as its detail screen opens them: its title, its lines and the readout of a tapped point. */
@RunWith(RobolectricTestRunner::class)
class TrackChartsTest {
    private val application = RuntimeEnvironment.getApplication() as MyApplication
    private val graph = application.generatedComponent() as AppComponent

    @Test
    fun `the charts screen fills its chart from the track's points`() {
        val tracks = graph.dao1Provider.get()
        assertTrue(AndroidHost.runUntil { runBlocking { tracks.localSource.observeAll().first() }.isNotEmpty() })
        val track = runBlocking { tracks.localSource.observeAll().first() }.first()
        val activity = AndroidHost.start(Intent(application, TrackChartsActivity::class.java).putExtra("item_id", track.itemId))
        val fragment = (activity as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainer) as TrackChartsFragment
        assertTrue(AndroidHost.runUntil { fragment.chart.data != null })
        val sets = fragment.chart.data!!.dataSets
        // altitude and speed every 10 m of the track (the example track has no heart rate, so no heart rate line)
        assertEquals(listOf("Altitude", "Speed"), sets.map { it.label })
        val samples = (track.length / 10).toInt() + 1
        assertEquals(listOf(samples, samples), sets.map { it.entryCount })
        assertTrue(sets[1].values.drop(10).all { it.y > 0f && it.y < 50f }) // km/h

        // the toolbar names the track; a tap on the chart shows the point's distance and puts the location marker there
        assertTrue(AndroidHost.runUntil { fragment.toolbar.title == track.title })
        activity.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        val tapX = fragment.chart.width / 2f
        fragment.chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tapX, 10f, 0))
        val index = fragment.mapLayerViewModel.lineState.value.value
        assertTrue("chart width ${fragment.chart.width}", index > 0)
        val distance = String.format(Locale.US, "%.2f", index * 10 / 1000f)
        assertTrue(AndroidHost.runUntil { fragment.distanceView.text.toString() == distance })
        assertEquals(fragment.mapLayerViewModel.trackLayerState.value.value!!.position, fragment.locationMarker!!.getPosition())
    }
}
