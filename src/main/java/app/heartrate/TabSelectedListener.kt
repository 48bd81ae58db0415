package app.heartrate

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.b_2
import com.obrotia.maastokartat.heartrate.HeartRateActivity

class TabSelectedListener(val activity: HeartRateActivity) : b_2 {
    override fun a(tab: TabLayout.Tab) = Unit

    override fun b(tab: TabLayout.Tab) {
        activity.getUiStatePrefs().activeHeartRateTab = tab.position
        activity.viewPager.setCurrentItem(tab.position, true)
    }

    override fun c(tab: TabLayout.Tab) = Unit
}
