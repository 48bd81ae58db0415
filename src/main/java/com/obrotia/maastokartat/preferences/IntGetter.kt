/*
 * Function object reading an Int preference, yielding the given default when the key is absent.
 */
package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences

internal object IntGetter : (SharedPreferences, String, Int) -> Int {

    override fun invoke(preferences: SharedPreferences, key: String, defaultValue: Int): Int {
        return preferences.getInt(key, defaultValue)
    }

}
