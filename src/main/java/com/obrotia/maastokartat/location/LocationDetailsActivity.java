package com.obrotia.maastokartat.location;

import android.os.Bundle;
import android.view.MenuItem;

import location.BaseLocationActivity;

public class LocationDetailsActivity extends BaseLocationActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558434);

        g.a_2 actionBar = r();
        if (actionBar != null) {
            actionBar.m(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            k().d();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
