package com.obrotia.maastokartat.help.usedlibraries

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UsedLibrariesActivityTest {

    @Test
    fun listsTheUsedLibrariesWithTheirLicences() {
        val activity = AndroidHost.start(Intent(RuntimeEnvironment.getApplication(), UsedLibrariesActivity::class.java)) as UsedLibrariesActivity
        val list = activity.findViewById<RecyclerView>(R.id.fragment_plain_recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)

        assertEquals(14, list.adapter!!.itemCount)
        val jts = list.findViewHolderForAdapterPosition(5)!!.itemView
        assertEquals("JTS Topology Suite", jts.findViewById<TextView>(R.id.license_title).text.toString())
        assertEquals("Eclipse Distribution License 1.0", jts.findViewById<TextView>(R.id.license_text).text.toString())
    }
}
