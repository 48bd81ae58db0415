/*
 * Location details screen on the BaseLocationActivity base; it sets its layout and makes the
 * action bar's up arrow behave as back.
 */
package com.obrotia.maastokartat.location;

import android.os.Bundle;
import android.view.MenuItem;

import location.BaseLocationActivity;

public class LocationDetailsActivity extends BaseLocationActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558434);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and the up arrow is
        // then skipped.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sending up to the back dispatcher gives it the same handling as the system back
            // action.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
