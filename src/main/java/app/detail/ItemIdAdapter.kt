package app.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages of a detail pager, one fragment per item id; subclasses make the fragment of a position in [r]. */
abstract class ItemIdAdapter(activity: FragmentActivity, itemIds: List<Long>) : FragmentStateAdapter(activity) {

    var itemIds: List<Long> = itemIds

    /** The detail fragment of the item at [position]. */
    abstract fun r(position: Int): Fragment

    fun itemIdAt(position: Int): Long = itemIds[position]

    final override fun createFragment(position: Int): Fragment = r(position)

    override fun getItemCount(): Int = itemIds.size

    override fun getItemId(position: Int): Long = itemIds[position]

    override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)
}
