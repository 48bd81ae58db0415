/*
 * Pager adapter over a list of item ids: the base class maps each page position to an id, and the
 * page shows a TrackDetailFragment for that id.
 */
package com.obrotia.maastokartat.item.detail;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.Fragment;

import app.detail.ItemIdAdapter;

import java.util.List;

public final class ItemDetailPagerAdapter extends ItemIdAdapter {

    @Override
    public final Fragment r(int position) {
        return TrackDetailFragment.Companion.newInstance(itemIdAt(position));
    }

    public ItemDetailPagerAdapter(FragmentActivity activity, List itemIds) {
        super(activity, itemIds);
    }
}
