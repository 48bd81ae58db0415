package app.common;

import androidx.recyclerview.widget.RecyclerView;

import com.obrotia.maastokartat.utils.RecyclerViewWithEmpty;

/**
 * Updates the empty state of a {@link RecyclerViewWithEmpty} when notified.
 */
public final class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

    public final RecyclerViewWithEmpty emptyView;

    public EmptyViewObserver(RecyclerViewWithEmpty view) {
        this.emptyView = view;
    }

    /** Updates empty state visibility. */
    @Override
    public final void onChanged() {
        // Only whole-dataset change notifications reach this; item-range notifications leave the
        // empty state unchanged.
        this.emptyView.updateEmptyState();
    }
}
