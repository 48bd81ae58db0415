/*
 * Hosts the heart rate screen, which has a toolbar with an up button and a tab strip bound to a
 * view pager whose pages come from HeartRatePagerAdapter. On creation the screen restores the tab
 * stored in uiStatePrefs. Activity and permission results are relayed to the fragment on page 0,
 * which is cast to HeartRateFragment and asked to start scanning.
 */
package com.obrotia.maastokartat.heartrate

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import app.heartrate.GeneratedHiltActivity as BaseActivity
import app.heartrate.HeartRateFragment
import app.heartrate.HeartRatePagerAdapter
import app.heartrate.PermissionClickListener
import app.heartrate.TabSelectedListener
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.obrotia.maastokartat.R

class HeartRateActivity : BaseActivity() {
  private lateinit var coordinatorLayout: CoordinatorLayout
  lateinit var viewPager: ViewPager
  private lateinit var pagerAdapter: HeartRatePagerAdapter
  private lateinit var toolbar: Toolbar
  private lateinit var tabLayout: TabLayout

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_heart_rate)
    coordinatorLayout = findViewById(R.id.coordinator)
    viewPager = findViewById(R.id.view_pager)

    toolbar = findViewById(R.id.toolbar)
    tabLayout = findViewById(R.id.tab_layout)

    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    pagerAdapter = HeartRatePagerAdapter(supportFragmentManager, this)
    // Keeps one page on each side of the visible one created while it is off screen.
    viewPager.offscreenPageLimit = 1
    viewPager.adapter = pagerAdapter

    tabLayout.setupWithViewPager(viewPager)
    // The stored tab is selected before TabSelectedListener is added, so restoring it is not
    // reported to that listener. setCurrentItem then moves the pager there without animation.
    val activeTab = uiStatePrefs.activeHeartRateTab
    tabLayout.getTabAt(activeTab)?.select()
    tabLayout.addOnTabSelectedListener(TabSelectedListener(this))

    viewPager.setCurrentItem(activeTab, false)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      // The toolbar's up arrow does exactly what the back button does.
      android.R.id.home -> {
        onBackPressedDispatcher.onBackPressed()
        true
      }

      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    super.onActivityResult(requestCode, resultCode, intent)
    // Relay the result to the sensor fragment.
    if (requestCode == 1) {
      (pagerAdapter.fragments.get(0) as HeartRateFragment).startScan()
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Relay the permission result to the sensor fragment.
    val fragment = pagerAdapter.fragments.get(0) as HeartRateFragment
    // A single denied permission is enough to show an indefinite snackbar whose action asks again,
    // and the method then returns without scanning. The scan starts only when every result is
    // granted, or when grantResults is empty, as for an interrupted request.
    for (grant in grantResults) {
      if (grant != PackageManager.PERMISSION_GRANTED) {
        val bar: Snackbar = Snackbar.make(
          coordinatorLayout,
          getString(R.string.heart_rate_prerequisites_error),
          Snackbar.LENGTH_INDEFINITE
        )
        bar.setAction(
          R.string.heart_rate_prerequisites_error_allow,
          PermissionClickListener(this, permissions, fragment)
        )
        bar.show()
        return
      }
    }
    fragment.startScan()
  }

  companion object {
    const val DEFAULT_TAB: Int = 0
  }
}
