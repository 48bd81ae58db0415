/*
 * A preference list adapter that first has the fragment clear reserved icon space across a changed
 * preference's subtree whenever the hierarchy changes, and then lets the base adapter rebuild the
 * list.
 */
package com.obrotia.maastokartat.preferences

import androidx.preference.Preference
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen

class PreferenceAdapter(preferenceScreen: PreferenceScreen, val fragment: PreferencesFragment) :
    PreferenceGroupAdapter(preferenceScreen) {
    override fun onPreferenceHierarchyChange(preference: Preference) {
        fragment.refreshPreferenceTree(preference)
        super.onPreferenceHierarchyChange(preference)
    }
}
