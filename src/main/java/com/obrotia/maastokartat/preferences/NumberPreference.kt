/*
 * Stores a number as its string form and parses it back, using the default's string when the key
 * is absent.
 */
package com.obrotia.maastokartat.preferences



import android.content.SharedPreferences

/**
 * Number preference stored as a string.
 */
class NumberPreference<T : Number> : SimplePreference<T> {

    /**
     * With default 15 and IntParser, an unset key reads "15" and yields 15.
     */
    constructor(preferences: SharedPreferences, defaultValue: T, stringToValue: (String) -> T) :
            super(
                preferences,
                defaultValue,
                { prefs, key, default -> stringToValue(prefs.getStringOrDefault(key, default.toString())) },
                { editor, key, value -> editor.putAsString(key, value) }
            )

    /**
     * Only valid for T = Long: the default is 0L, parsed by LongParser.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        preferences: SharedPreferences
    ) : this(preferences, defaultValue = 0L as T, stringToValue = LongParser as (String) -> T)


}
