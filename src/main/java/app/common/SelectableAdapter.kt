/*
 * Base RecyclerView adapter that keeps a selection set of item IDs plus a choice mode. Positions
 * map to IDs through getItemId and back through indexOfId; by default the ID is simply the
 * position, and subclasses may override both. Single selection changes refresh only the affected
 * rows, while clearing or selecting everything refreshes the whole list. saveState and
 * restoreState carry the mode and the selection through a Bundle.
 */
package app.common

import timber.log.Timber
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.Checkable
import androidx.collection.keyIterator
import androidx.recyclerview.widget.RecyclerView
import com.obrotia.maastokartat.utils.ParcelableLongSparseArray

abstract class SelectableAdapter(
    protected val context: Context,
    initialItems: List<*>,
    hasStableIds: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: SelectionListener? = null
    val throttleClicks = true
    private var lastClickTime = 0L
    var items = initialItems
    /**
     * Keys are IDs from getItemId. The stored value is always 1; only a key's presence matters.
     */
    @JvmField var selectedItems = ParcelableLongSparseArray()

    init {
        setHasStableIds(hasStableIds)
        registerAdapterDataObserver(StaleKeyObserver(this))
    }

    fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            if (bundle.containsKey("choice_mode")) {
                // The mode is stored as an enum ordinal, so reordering SelectionMode breaks saved
                // state. It is restored before the selection, so the setter's clearing cannot wipe
                // the restored items.
                choiceMode = SelectionMode.values()[bundle.getInt("choice_mode")]
            }
            if (bundle.containsKey("selected_items")) {
                // A missing parcelable falls back to an empty selection.
                selectedItems = bundle.getParcelable("selected_items") ?: ParcelableLongSparseArray()
            }
        }
    }

    fun saveState(bundle: Bundle) {
        bundle.putInt("choice_mode", choiceMode.ordinal)
        bundle.putParcelable("selected_items", selectedItems)
    }

    var choiceMode: SelectionMode = SelectionMode.NONE
        set(mode) {
        // Runs only on a real change. NONE drops every selection, and SINGLE drops all of them
        // when more than one was selected; for example, three selected become zero.
        if (mode != choiceMode) {
            field = mode

            if (choiceMode == SelectionMode.NONE) {
                if (selectedItems.size() > 0) {
                    clearSelection()
                }
            } else if (choiceMode == SelectionMode.SINGLE) {
                if (selectedItems.size() > 1) {
                    clearSelection()
                }
            }
        }
    }

    fun setItemChecked(i: Int, checked: Boolean) {
        // Ignored in NONE mode and for positions outside 0 until items.size.
        if (choiceMode != SelectionMode.NONE && i >= 0 && i < items.size) {
            val id = getItemId(i)

            // Rows without an ID cannot be selected.
            if (id == RecyclerView.NO_ID) {
                return
            }

            val alreadyChecked = selectedItems.get(id) != null

            // When the row is already in the requested state nothing changes, and no notify is
            // sent.
            if (checked != alreadyChecked) {
                if (checked) {
                    if (choiceMode == SelectionMode.SINGLE && selectedItems.size() > 0) {
                        // In SINGLE mode the old selection is removed, and its row refreshed,
                        // before the new ID is added.
                        val previous = selectedItems.keyAt(0)
                        selectedItems.clear()
                        notifyItemChanged(indexOfId(previous))
                    }

                    selectedItems.put(id, 1)
                } else {
                    selectedItems.remove(id)
                }

                notifyItemChanged(indexOfId(id))
            }
        }
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    fun clearSelection() {
        if (!selectedItems.isEmpty()) {
            selectedItems.clear()
            // Only called when something was selected, so an empty clear causes no rebind.
            notifyDataSetChanged()
        }
    }

    fun selectAll() {
        // Selects every row whatever the choice mode, including NONE.
        selectedItems.clear()
        for (i in 0 until items.size) {
            selectedItems.put(getItemId(i), 1)
        }
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // The default ID equals the position, so a selection stays with the position when items
        // move.
        return if (position >= 0 && position < items.size) position.toLong() else RecyclerView.NO_ID
    }

    open fun findItemById(id: Long): Any? {
        // A missing ID gives index -1, which getItem turns into null.
        return getItem(indexOfId(id))
    }

    fun getItem(positon: Int): Any? {
        return if (positon >= 0 && positon < items.size) {
            items.get(positon)
        } else {
            null
        }
    }

    open fun indexOfId(id: Long): Int {
        // For example, with 5 items, ID 3 gives 3, while ID 7 or NO_ID gives -1.
        return if (id == RecyclerView.NO_ID) -1 else (-1).takeIf { (id.toInt() < 0 || id.toInt() >= items.size) }
            ?: id.toInt()
    }

    fun getSelectedIds(): LongArray {
        // LongSparseArray keeps its keys sorted, so the IDs come back in ascending order.
        return selectedItems.keyIterator().asSequence().toList().toLongArray()
    }

    fun getSelectedItem(): Any? {
        // When several are selected, this returns the one with the smallest ID.
        return if (selectedItems.size() > 0) findItemById(selectedItems.keyAt(0)) else null
    }

    fun getSelectedPosition(): Int {
        // Finds the position by equality in items, giving -1 when nothing is selected or the item
        // is missing.
        return if (selectedItems.size() > 0) items.indexOf(findItemById(selectedItems.keyAt(0))).takeIf { it >= 0 }
            ?: -1 else -1
    }

    fun isItemSelected(position: Int): Boolean {
        return selectedItems.get(getItemId(position)) != null
    }

    fun onItemClicked(position: Int) {
        val now = SystemClock.elapsedRealtime()
        val dt = now - lastClickTime

        // In NONE mode, clicks less than 300 ms after the last accepted one are dropped. Dropped
        // clicks do not reset the timer, and selection modes let every click through.
        if (throttleClicks && dt < 300 && choiceMode == SelectionMode.NONE) {
            Timber.d("Item click ignored by throttling")
        } else {
            lastClickTime = now
            listener?.onItemClick(position)
        }
    }

    companion object {

        /**
         * Checkable views are checked; any other view uses the activated state instead.
         */
        fun setViewChecked(view: View, checked: Boolean) {
            if (view is Checkable) {
                (view as Checkable).isChecked = checked
            } else {
                view.isActivated = checked
            }
        }
    }
}
