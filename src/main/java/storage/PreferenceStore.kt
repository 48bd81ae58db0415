package storage

import android.content.Context
import android.content.SharedPreferences

/** A SharedPreferences file named by [preferencesName], opened on first use. */
abstract class PreferenceStore(private val context: Context) {
    abstract val preferencesName: String

    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    }

    val sharedPreferences: SharedPreferences get() = preferences

    /** The same file, as the tile sources and the places overlay ask for it. */
    fun sharedPreferences(): SharedPreferences = preferences
}
