/*
 * Static helper that assigns the tile cache qualified as temporary to a PreferencesFragment's
 * temporaryTileCache field; BaseHiltFragment.inject calls it.
 */
package com.obrotia.maastokartat.preferences;

import dagger.MembersInjector;

import javax.inject.Named;

import app.tilecache.TileCache;

/**
 * Injector to inject objects for this fragment.
 */
public abstract class SettingsFragmentMembersInjector implements MembersInjector {

    @Named("temporary")
    public static void injectSettingsFragment(PreferencesFragment settingsFragment, TileCache temporaryTileCache) {
        settingsFragment.temporaryTileCache = temporaryTileCache;
    }
}
