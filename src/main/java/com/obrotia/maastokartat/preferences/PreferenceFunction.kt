package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences

/** Reads a double stored as the raw bits of a long. */
fun SharedPreferences.getDouble(key: String, defaultValue: Double): Double {
    // Passing the default as bits means a missing key returns exactly defaultValue, NaN included.
    return Double.fromBits(getLong(key, defaultValue.toRawBits()))
}

/** Stores a double as the raw bits of a long. */
fun SharedPreferences.Editor.putDouble(key: String, value: Double): SharedPreferences.Editor {
    // Raw bits round-trip exactly, without the precision lost by putFloat.
    return putLong(key, value.toRawBits())
}

fun SharedPreferences.getStringOrDefault(key: String, def: String): String {
    // getString returns def for a missing key, and putting null removes the key, so !! holds here.
    return getString(key, def)!!
}

/** Stores any value as its string form. */
fun SharedPreferences.Editor.putAsString(key: String, value: Any?): SharedPreferences.Editor {
    // A null value is stored as the text "null".
    return putString(key, value.toString())
}

/** The getters and setters [PreferenceProperty] passes for doubles and strings, picked by [kind] (R8-merged lambdas). */
class PreferenceFunction(private val kind: Int) : (Any, String, Any?) -> Any? {
    /**
     * kind 0 reads a double and 1 writes one. For reads, value is the default. A receiver or value
     * of the wrong type throws ClassCastException.
     */
    override fun invoke(receiver: Any, key: String, value: Any?): Any? = when (kind) {
        0 -> (receiver as SharedPreferences).getDouble(key, value as Double)
        1 -> (receiver as SharedPreferences.Editor).putDouble(key, value as Double)
        else -> (receiver as SharedPreferences).getStringOrDefault(key, value as String)
    }
}
