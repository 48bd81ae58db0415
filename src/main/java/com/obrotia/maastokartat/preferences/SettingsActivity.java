package com.obrotia.maastokartat.preferences;

import P1.M_2;

import android.os.Bundle;
import android.view.MenuItem;

import geo.AppState;

import javax.inject.Inject;

/**
 * Provides full-screen settings.
 */
public class SettingsActivity extends BaseHiltActivity {
    @Inject AppState appSettings;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        g.a_2 actionBar = r();
        if (actionBar != null) {
            actionBar.m(true);
        }

        appSettings.settingsVisible = true;

        M_2 fragmentManager = o();

        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.e(android.R.id.content, new PreferencesFragment(), null);
        transaction.i();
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
