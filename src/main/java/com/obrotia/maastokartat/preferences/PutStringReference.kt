package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences

/** `SharedPreferences.Editor::putString`, the setter of string preferences. */
object PutStringReference : (SharedPreferences.Editor, String, String?) -> SharedPreferences.Editor {
    override fun invoke(editor: SharedPreferences.Editor, key: String, value: String?): SharedPreferences.Editor =
        editor.putString(key, value)
}
