/*
 * News screen that shows the activity_news layout and enables the action bar's up arrow, which
 * onOptionsItemSelected sends to the back dispatcher.
 */
package com.obrotia.maastokartat.news;

import android.os.Bundle;
import android.view.MenuItem;

import app.base.BaseActivity;

public class NewsActivity extends app.ui2.BaseHiltActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.obrotia.maastokartat.R.layout.activity_news);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // The action bar can be null, for example under a theme without one, and up navigation is
        // then simply not offered.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
