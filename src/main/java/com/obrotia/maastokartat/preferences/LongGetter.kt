/*
 * Function object reading a Long preference, yielding the given default when the key is absent.
 */
package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences

internal object LongGetter : (SharedPreferences, String, Long) -> Long {

    override fun invoke(preferences: SharedPreferences, key: String, defaultValue: Long): Long {
        return preferences.getLong(key, defaultValue)
    }

}
