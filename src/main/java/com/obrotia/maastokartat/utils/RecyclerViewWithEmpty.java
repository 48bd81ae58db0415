package com.obrotia.maastokartat.utils;

import app.common.EmptyViewObserver;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView} which supports an empty view which is shown when the adapter has no
 * items.
 */
public class RecyclerViewWithEmpty extends RecyclerView {

    public final EmptyViewObserver emptyObserver = new EmptyViewObserver(this);

    private View emptyView;

    public RecyclerViewWithEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing until both an empty view and an adapter are set; then exactly one of this list
     * and the empty view is visible.
     */
    public final void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            boolean showEmptyView = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
            setVisibility(showEmptyView ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer is taken off the old adapter so its changes stop toggling this view.
        RecyclerView.Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Runs after registering so visibility matches the new adapter at once; with a null
        // adapter nothing changes.
        updateEmptyState();
    }

    /**
     * Sets an empty view. It'll be shown only in case the adapter is set and it gets empty.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
