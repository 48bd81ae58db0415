/*
 * Shows a list screen from a layout resource given by its numeric id and enables the action bar's
 * up arrow. Taps on that arrow act as back.
 */
package com.obrotia.maastokartat.dorvarel.list;

import android.os.Bundle;
import android.view.MenuItem;

import app.base.BaseActivity;

import androidx.appcompat.app.ActionBar;

public class QuameRixListActivity extends arealist.SavedAreaListInjected {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558449);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme provides none, so the up arrow is skipped then.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going through the back dispatcher lets any registered back callbacks run, as with
            // the system back.
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
