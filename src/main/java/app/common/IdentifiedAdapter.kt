/*
 * Adapter whose stable ID for each row is the item's timeMillis. Lookups by ID scan the list for a
 * matching value, and a position outside the list yields NO_ID.
 */
package app.common

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

abstract class IdentifiedAdapter(context: Context, initialItems: List<TimeProvider>)
    : SelectableAdapter(context, initialItems, true) {

    final override fun findItemById(id: Long): TimeProvider? {
        // Linear search, so the first item with that timeMillis wins when values repeat.
        return items.find { (it as TimeProvider).timeMillis == id } as TimeProvider?
    }

    final override fun indexOfId(id: Long): Int {
        return items.indexOfFirst { (it as TimeProvider).timeMillis == id }
    }

    final override fun getItemId(i: Int): Long {
        return (getItem(i) as TimeProvider?)?.timeMillis ?: RecyclerView.NO_ID
    }

}
