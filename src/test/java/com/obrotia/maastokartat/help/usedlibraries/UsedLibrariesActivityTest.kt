package com.obrotia.maastokartat.help.usedlibraries

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrotia.maastokartat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UsedLibrariesActivityTest {

    @Test
    fun listsTheUsedLibrariesWithTheirLicences() {
        val activity = Robolectric.buildActivity(UsedLibrariesActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.fragment_plain_recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)

        assertEquals(14, list.adapter!!.itemCount)
        val jts = list.findViewHolderForAdapterPosition(5)!!.itemView
        assertEquals("JTS Topology Suite", jts.findViewById<TextView>(R.id.license_title).text.toString())
        assertEquals("Eclipse Distribution License 1.0", jts.findViewById<TextView>(R.id.license_text).text.toString())
    }
}
