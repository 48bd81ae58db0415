package app.common;

import androidx.recyclerview.widget.RecyclerView;

import sparse.LongSparseMap;

/**
 * Observes {@link SelectableAdapter} data changes and removes any selected keys
 * whose corresponding items no longer exist in the adapter.
 */
public final class StaleKeyObserver extends RecyclerView.d_2 {

    public final SelectableAdapter tracker;

    public StaleKeyObserver(SelectableAdapter adapter) {
        this.tracker = adapter;
    }

    /** Iterates selected keys and evicts any that are stale. */
    @Override
    public final void a() {
        LongSparseMap selectedKeys = tracker.selectedItems.clone();
        int count = selectedKeys.size();
        for (int i = 0; i < count; i++) {
            long key = selectedKeys.keyAt(i);
            if (tracker.findItemById(key) == null) {
                tracker.selectedItems.remove(key);
            }
        }
    }
}
