/*
 * Flow collector for the preferences screen whose behaviour is chosen by index. Index 0 takes
 * Boolean values and enables clear_tile_cache only when the value is false. Any other index
 * refreshes the summary of tile_cache_max_size on each emitted value. Each emit finishes at once
 * and returns Unit.
 */
package com.obrotia.maastokartat.preferences;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.preference.Preference;

import app.maplayers.CacheStats;

import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsFlowCollector2 implements FlowCollector<Object> {
    public final int index;
    public final PreferencesFragment settingsFragment;

    public SettingsFlowCollector2(PreferencesFragment settingsFragment, int index) {
        this.index = index;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (index) {
            case 0:
                // Unboxing means that a null or non-Boolean value under index 0 throws.
                boolean booleanValue = ((Boolean) value).booleanValue();
                Preference preference = settingsFragment.findPreference("clear_tile_cache");
                // findPreference returns null when the key is not on the screen, and the value is
                // then ignored.
                if (preference != null) {
                    preference.setEnabled(!booleanValue);
                    break;
                }
                break;
            default:
                // Any other index expects CacheStats values, and a value of another type throws
                // ClassCastException.
                CacheStats value2 = (CacheStats) value;
                PreferencesFragment settingsFragment = this.settingsFragment;
                settingsFragment.updateSummary(settingsFragment.findPreference("tile_cache_max_size"));
                break;
        }
        return Unit.INSTANCE;
    }
}
