/*
 * Pager adapter over a list of item ids: the base class maps each page position to an id, and the
 * page shows a PlaceDetailFragment for that id.
 */
package com.obrotia.maastokartat.item.detail;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.Fragment;

import app.detail.ItemIdAdapter;

import java.util.List;

public final class RecordedTrackPagerAdapter extends ItemIdAdapter {

    @Override
    public final Fragment r(int position) {
        return PlaceDetailFragment.Companion.newInstance(itemIdAt(position));
    }

    public RecordedTrackPagerAdapter(FragmentActivity activity, List itemIds) {
        super(activity, itemIds);
    }
}
