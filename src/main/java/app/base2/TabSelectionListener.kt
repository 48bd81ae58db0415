/*
 * Saves the selected tab position to the UI state preferences and refreshes the options menu. This
 * happens only while the view pager accepts user input. Unselecting or reselecting a tab does
 * nothing.
 */
package app.base2

import com.google.android.material.tabs.TabLayout
import com.obrotia.maastokartat.item.list.MyItemsListActivity

class TabSelectionListener(private val activity: MyItemsListActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
         if (activity.viewPager.isUserInputEnabled) {
             activity.uiStatePrefs.activeMapItemListTab = tab.position
             // Trigger menu update
             activity.invalidateOptionsMenu()
         }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
