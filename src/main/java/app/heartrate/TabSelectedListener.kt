/*
 * When a tab is selected, stores its position in uiStatePrefs and smoothly scrolls viewPager to
 * the same page; unselect and reselect do nothing.
 */
package app.heartrate

import com.google.android.material.tabs.TabLayout
import com.obrotia.maastokartat.heartrate.HeartRateActivity

class TabSelectedListener(val activity: HeartRateActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.uiStatePrefs.activeHeartRateTab = tab.position
        activity.viewPager.setCurrentItem(tab.position, true)
    }

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
