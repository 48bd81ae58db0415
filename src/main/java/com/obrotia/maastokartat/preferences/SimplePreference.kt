package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import util.preferenceKey

/** A property stored in [preferences] under its name in snake_case ([preferenceKey]), [defaultValue] when unset. */
@Suppress("UNCHECKED_CAST")
open class SimplePreference<T>(
    private val preferences: SharedPreferences,
    private val defaultValue: T,
    private val getter: (SharedPreferences, String, T) -> T,
    private val setter: (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor,
) : ReadWriteProperty<Any?, T> {

    constructor(preferences: SharedPreferences, defaultValue: Boolean) :
        this(preferences, defaultValue as T, BooleanGetter as (SharedPreferences, String, T) -> T,
            BooleanSetter as (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor)

    constructor(preferences: SharedPreferences, defaultValue: Int) :
        this(preferences, defaultValue as T, IntGetter as (SharedPreferences, String, T) -> T,
            IntSetter as (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor)

    constructor(preferences: SharedPreferences, defaultValue: String = "") :
        this(preferences, defaultValue as T,
            { prefs, key, default -> prefs.getStringOrDefault(key, default as String) as T },
            { editor, key, value -> editor.putString(key, value as String) })

    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        getter(preferences, preferenceKey(property), defaultValue)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        setter(preferences.edit(), preferenceKey(property), value).apply()
    }
}
