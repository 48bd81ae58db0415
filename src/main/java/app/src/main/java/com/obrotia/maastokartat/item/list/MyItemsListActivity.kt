/*
 * Builds a tabbed screen: a toolbar with an up arrow, a ViewPager2 fed by a LabelInfo adapter, and
 * a TabLayout tied to the pager through TabLayoutMediator. ImportResultListener configures the
 * tabs, TabSelectionListener receives selection events and ViewPagerSwipeLockListener handles
 * touches on each tab, and each is given this activity. The first page shown comes from saved
 * UI-state prefs, and the adapter's collector coroutine then runs in the activity's lifecycle
 * scope.
 */
package com.obrotia.maastokartat.item.list

import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.iterator
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.base2.HiltActivity
import app.base2.ImportResultListener
import app.base2.LabelInfo
import app.base2.TabSelectionListener
import app.base2.ViewPagerSwipeLockListener
import app.base2.getMyItemsTab
import app.base2.getUiStatePrefs
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obrotia.maastokartat.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MyItemsListActivity : HiltActivity() {
    /**
     * Not private, so code that holds this activity can reach the pager.
     */
    lateinit var viewPager: ViewPager2
    private lateinit var pagerAdapter: LabelInfo

    val tabIcons = intArrayOf(
        R.drawable.tab_item_list_inset,
        R.drawable.tab_item_map_inset,
        R.drawable.tab_item_kit_inset
    )


    companion object {
        private const val DEFAULT_PAGE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab)

        val toolbar: Toolbar = findViewById(R.id.toolbar_tab)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        pagerAdapter = LabelInfo(this)
        viewPager = findViewById(R.id.view_pager)
        viewPager.adapter = pagerAdapter
        // ViewPager2 keeps up to two pages built on each side of the current one, so with three
        // pages none is destroyed when switching tabs.
        viewPager.offscreenPageLimit = 2

        val tabLayout: TabLayout = findViewById(R.id.tabs)
        // attach() needs the adapter to be set already, so it must stay after the adapter
        // assignment; it creates one tab per adapter item.
        val tabLayoutMediator = TabLayoutMediator (tabLayout, viewPager, ImportResultListener(this))
        tabLayoutMediator.attach()

        tabLayout.addOnTabSelectedListener(TabSelectionListener(this))

        // Set a touch listener on every tab view.
        val tabStrip = tabLayout.getChildAt(0) as ViewGroup
        // The strip's tab views exist only after attach() has created the tabs, so this loop must
        // follow it.
        for (tabView in tabStrip) {
            tabView.setOnTouchListener(ViewPagerSwipeLockListener(this))
        }

        val page = getUiStatePrefs().getMyItemsTab()

        // smoothScroll false jumps straight to the saved tab instead of animating through the
        // pages in between.
        viewPager.setCurrentItem(page, false)

        // lifecycleScope cancels this coroutine when the activity is destroyed, so the collector
        // stops with it.
        this.lifecycleScope.launch {
            pagerAdapter.pagerAdapterCollectorCoroutine(this@MyItemsListActivity)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                // Routing the up arrow through the dispatcher makes it behave like Back, so any
                // registered back callbacks still run.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
