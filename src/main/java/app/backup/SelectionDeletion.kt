package app.backup

import app.base2.ItemSelectionCallback

/** Deletes the selected items of [ids] through the list fragment the action mode acts on. */
internal suspend fun ItemSelectionCallback.deleteItems(ids: LongArray) = itemListFragment.deleteItems(ids)
