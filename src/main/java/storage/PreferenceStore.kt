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
}
