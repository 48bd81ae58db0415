/*
 * Shows the help screen as a ViewPager of pages built by HelpPagerAdapter, given three tab titles
 * and linked to a TabLayout, under a toolbar with an up arrow and a menu. The menu opens the news
 * screen or the used-libraries screen. The open tab outlives the activity through uiStatePrefs:
 * onCreate restores the stored index into the pager, and onPause writes the TabLayout's selected
 * position back.
 */
package com.obrotia.maastokartat.help

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.help.usedlibraries.UsedLibrariesActivity
import com.obrotia.maastokartat.news.NewsActivity
import helpui.HelpInjected as BaseActivity
import info.HelpPagerAdapter

class HelpActivity : BaseActivity() {
    /**
     * Assigned in onCreate; onPause checks isInitialized so it reads the tab position only once
     * onCreate has set this field.
     */
    lateinit var mTabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        val pager: ViewPager = findViewById(R.id.help_activity_view_pager)
        // Keeps pages up to two positions away alive, so with three tabs every page stays created
        // while the user switches tabs.
        pager.offscreenPageLimit = 2
        val adapter =
            HelpPagerAdapter(
                supportFragmentManager,
                0
            )
        adapter.titles = arrayOf(
            getString(R.string.help_tab_main),
            getString(R.string.help_tab_overlay),
            getString(R.string.help_tab_version_history)
        )
        pager.adapter = adapter

        mTabLayout = findViewById(R.id.help_activity_tab_layout)
        // Builds one tab per adapter page, labelled from the adapter's page titles, and keeps tab
        // selection and pager position in step.
        mTabLayout.setupWithViewPager(pager)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply { setDisplayHomeAsUpEnabled(true) }
        // The version shown is the fixed literal passed into the app_version format string.
        toolbar.subtitle = getString(R.string.app_version, "2.6.18")

        val prefs = uiStatePrefs
        val activeTab = prefs.activeHelpTab
        // Jumps without the scroll animation; ViewPager clamps an out-of-range stored index,
        // including -1, to a valid page.
        pager.setCurrentItem(activeTab, false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_help, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            // The toolbar up arrow goes through the back dispatcher, so it acts exactly like a
            // back press.
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            R.id.menu_action_news -> {
                startActivity(Intent(this, NewsActivity::class.java))
                true
            }
            R.id.menu_action_license -> {
                startActivity(Intent(this, UsedLibrariesActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        if (::mTabLayout.isInitialized) {
            val prefs = uiStatePrefs
            // This is -1 when no tab is selected, and that value is stored as is.
            val currentTab = mTabLayout.selectedTabPosition
            prefs.activeHelpTab = currentTab
        }
    }
}
