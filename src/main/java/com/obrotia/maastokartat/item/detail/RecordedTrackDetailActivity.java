/*
 * Detail activity that sets its layout, turns on the action bar's up arrow when an action bar
 * exists, and makes that arrow act like back.
 */
package com.obrotia.maastokartat.item.detail;

import android.os.Bundle;
import android.view.MenuItem;

import app.detail.HiltActivity;

public class RecordedTrackDetailActivity extends HiltActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558442);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through the back dispatcher, so any registered back callbacks run as they do
            // for back; returning true marks the event as consumed.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
