package app.base2

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.obrotia.maastokartat.item.list.MyItemsListActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The pages of the item lists (0 places, 1 tracks, 2 groups, as `activeMapItemListTab` counts them). [flags] holds a
 * bit per page whose action mode is on; while any is on, the pager can't be swiped ([holder]).
 */
class LabelInfo(activity: MyItemsListActivity) : FragmentStateAdapter(activity) {

    val flags = MutableStateFlow(0)

    /** Whether swiping between the pages is allowed. */
    val holder = SwipeState(flags.map { it == 0 })

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        val fragment: ItemListFragment<*, *> = when (position) {
            0 -> PlaceListFragment()
            1 -> TrackGroupFragment()
            else -> return GroupListFragment()
        }
        fragment.lifecycleScope.launch { bindActionModeFlag(fragment, this@LabelInfo, position) }
        return fragment
    }

    /** Locks or unlocks the [activity]'s pager as the pages' action modes come and go. */
    suspend fun pagerAdapterCollectorCoroutine(activity: MyItemsListActivity) {
        holder.flow.collect { enabled -> activity.viewPager.isUserInputEnabled = enabled }
    }

    class SwipeState(val flow: Flow<Boolean>)
}
