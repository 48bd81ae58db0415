package com.obrotia.maastokartat.shop.productlist

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.billing2.SubscriptionFragment
import app.settings.ProductDetailFragment
import com.obrotia.maastokartat.AndroidHost
import com.obrotia.maastokartat.R
import org.junit.Assert.assertEquals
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

    @Test
    fun aProductTappedInTheListOpensItsDetailUnpaid() {
        val activity = AndroidHost.start(Intent(context, ProductListActivity::class.java)) as FragmentActivity
        val shop = activity.supportFragmentManager.fragments.single() as SubscriptionFragment
        val row = composeRoots(activity.window.decorView).firstNotNullOfOrNull { find(it.semanticsOwner.unmergedRootSemanticsNode, "Tracks") }
        row!!.config[SemanticsActions.OnClick].action!!.invoke()
        var detail: ProductDetailFragment? = null
        assertTrue("detail opened", AndroidHost.runUntil { detail = shop.childFragmentManager.fragments.filterIsInstance<ProductDetailFragment>().firstOrNull(); detail?.dialog != null })
        assertEquals("tracks", detail!!.requireArguments().getString("product_id"))
        val texts = AndroidHost.visibleTexts(detail!!.dialog!!.window!!.decorView)
        assertFalse(texts.toString(), context.getString(R.string.owned) in texts)
    }

    private fun composeRoots(view: View): List<ViewRootForTest> =
        (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) } else emptyList())

    /** The clickable node holding the text [text]. */
    private fun find(node: SemanticsNode, text: String, clickable: SemanticsNode? = null): SemanticsNode? {
        val target = if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && target != null) return target
        return node.children.firstNotNullOfOrNull { find(it, text, target) }
    }
}
