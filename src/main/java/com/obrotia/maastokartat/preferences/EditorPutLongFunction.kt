/*
 * A function object that writes a Long under a key into a SharedPreferences editor and returns
 * that editor, so writes can be chained.
 */
package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences

object EditorPutLongFunction :
    (SharedPreferences.Editor, String, Long) -> SharedPreferences.Editor {
    override fun invoke(
        editor: SharedPreferences.Editor,
        key: String,
        value: Long
    ): SharedPreferences.Editor = editor.putLong(key, value)
}
