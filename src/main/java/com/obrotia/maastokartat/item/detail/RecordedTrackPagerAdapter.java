package com.obrotia.maastokartat.item.detail;

import P1.v_2;

import androidx.fragment.app.Fragment;

import app.detail.ItemIdAdapter;

import java.util.List;

public final class RecordedTrackPagerAdapter extends ItemIdAdapter {

    @Override
    public final Fragment r(int position) {
        return PlaceDetailFragment.PlaceDetailFragmentCompanion.newInstance(PlaceDetailFragment.Companion, itemIdAt(position));
    }

    public RecordedTrackPagerAdapter(v_2 fragmentManager, List itemIds) {
        super(fragmentManager, itemIds);
    }
}
