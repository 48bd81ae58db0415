package app.common;

import androidx.recyclerview.widget.RecyclerView;

import androidx.collection.LongSparseArray;

/**
 * Observes {@link SelectableAdapter} data changes and removes any selected keys
 * whose corresponding items no longer exist in the adapter.
 */
public final class StaleKeyObserver extends RecyclerView.AdapterDataObserver {

    public final SelectableAdapter tracker;

    public StaleKeyObserver(SelectableAdapter adapter) {
        this.tracker = adapter;
    }

    /** Iterates selected keys and evicts any that are stale. */
    @Override
    public final void onChanged() {
        // Iterates a clone, because removing from selectedItems while indexing it would shift
        // indices and skip keys.
        LongSparseArray selectedKeys = tracker.selectedItems.clone();
        int count = selectedKeys.size();
        for (int i = 0; i < count; i++) {
            long key = selectedKeys.keyAt(i);
            // A null lookup means the item no longer exists, so its selection is dropped.
            if (tracker.findItemById(key) == null) {
                tracker.selectedItems.remove(key);
            }
        }
    }
}
