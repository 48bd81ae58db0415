/*
 * Handles each new list of item ids. If the saved item id is missing from the list, it finishes
 * the activity. Otherwise it creates or refreshes the pager adapter and jumps to that item without
 * animation.
 */
package app.detail

import kotlinx.coroutines.flow.FlowCollector

class PlaceListCollector(private val activity: PagerActivity) : FlowCollector<List<Long>> {

    override suspend fun emit(value: List<Long>) {
        val keys = value
        val itemId = activity.createViewModel().savedStateHandle
            .get<Long>("item_id") ?: 0L
        val index = keys.indexOf(itemId)
        if (index == -1) {
            activity.finish()
            return
        }
        val existingAdapter = activity.adapter
        if (existingAdapter == null) {
            val adapter = activity.createAdapter(activity, keys.toMutableList())
            activity.adapter = adapter
            activity.pager.adapter = adapter
        } else {
            // Replacing itemIds alone does not redraw the pager, so notifyDataSetChanged must
            // follow.
            existingAdapter.itemIds = keys
            existingAdapter.notifyDataSetChanged()
        }
        activity.pager.setCurrentItem(index, false)
    }
}
