/*
 * Settings screen that, once injected, marks appSettings as visible and shows a new
 * PreferencesFragment filling the content area, with the up arrow acting as back.
 */
package com.obrotia.maastokartat.preferences;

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
        // This call must come first because it dispatches the context-available listener that
        // injects appSettings, which is used below.
        super.onCreate(savedInstanceState);

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // This is set on every creation, and nothing in this class sets it back to false.
        appSettings.settingsVisible = true;

        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This runs on every onCreate, including recreation, so any fragment restored from saved
        // state is replaced by a new one.
        transaction.replace(android.R.id.content, new PreferencesFragment(), null);
        transaction.commit();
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
