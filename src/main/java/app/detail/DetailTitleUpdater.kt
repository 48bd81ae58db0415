/*
 * Turns a pager position into an item id, saves it under "item_id", and sets the activity title
 * from the view model's string resource for that id.
 */
package app.detail

class DetailTitleUpdater(private val activity: PagerActivity) {

    suspend fun update(itemId: Int) {
        val adapter = activity.adapter
        // The value named itemId is passed to getItemId as a position; with no adapter yet, -1 is
        // saved and no title is loaded.
        val itemIdLong = if (adapter != null) adapter.getItemId(itemId)
            else -1L
        activity.createViewModel().savedStateHandle["item_id"] = itemIdLong
        if (itemIdLong != -1L) {
            val title = activity.createViewModel()
                .loadPlaceDetail(itemIdLong)
            activity.setTitle(activity.getString(title))
        }
    }
}
