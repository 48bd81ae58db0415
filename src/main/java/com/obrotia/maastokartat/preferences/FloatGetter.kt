/*
 * Function object reading a Float preference, yielding the given default when the key is absent.
 */
package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences

internal object FloatGetter : (SharedPreferences, String, Float) -> Float {

    override fun invoke(preferences: SharedPreferences, key: String, defaultValue: Float): Float {
        return preferences.getFloat(key, defaultValue)
    }

}
