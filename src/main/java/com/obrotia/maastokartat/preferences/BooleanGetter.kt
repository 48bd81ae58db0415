/*
 * Function object reading a Boolean preference, yielding the given default when the key is absent.
 */
package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences

internal object BooleanGetter : (SharedPreferences, String, Boolean) -> Boolean {

    override fun invoke(preferences: SharedPreferences, key: String, defaultValue: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

}
