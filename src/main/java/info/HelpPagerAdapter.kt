package info

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obrotia.maastokartat.help.VersionHistoryFragment

/** Pages of the help screen: help, FAQ and version history, titled by [titles]. */
class HelpPagerAdapter(fm: FragmentManager, behavior: Int) : FragmentPagerAdapter(fm, behavior) {

    var titles: Array<String> = emptyArray()

    override fun getCount() = titles.size

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> HelpFragment()
        1 -> FaqFragment()
        else -> VersionHistoryFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
