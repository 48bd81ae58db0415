package com.obrotia.maastokartat.shop.productlist

import android.content.Intent
import android.os.Looper
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The shop's product list, started as the app starts it, lists the products and, with nothing bought, none as owned. */
@RunWith(RobolectricTestRunner::class)
class ProductListActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun productsAreListedUnpaid() {
        val activity = AndroidHost.start(Intent(context, ProductListActivity::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        val texts = AndroidHost.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Tracks", "Offline maps", "Location sharing", "Map layers")))
        assertFalse(texts.toString(), context.getString(R.string.owned) in texts)
    }
}
