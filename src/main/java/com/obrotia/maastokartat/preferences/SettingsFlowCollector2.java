package com.obrotia.maastokartat.preferences;

import S8.P_2;

import W8.e_2;

import androidx.preference.Preference;

import app.maplayers.CacheStats;

import u9.j_2;

public final class SettingsFlowCollector2 implements j_2 {
    public final int index;
    public final PreferencesFragment settingsFragment;

    public SettingsFlowCollector2(PreferencesFragment settingsFragment, int index) {
        this.index = index;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final Object emit(Object value, e_2 continuation) {
        switch (index) {
            case 0:
                boolean booleanValue = ((Boolean) value).booleanValue();
                Preference preference = settingsFragment.l0("clear_tile_cache");
                if (preference != null) {
                    preference.w(!booleanValue);
                    break;
                }
                break;
            default:
                CacheStats value2 = (CacheStats) value;
                PreferencesFragment settingsFragment = this.settingsFragment;
                settingsFragment.updateSummary(settingsFragment.l0("tile_cache_max_size"));
                break;
        }
        return P_2.a;
    }
}
