/*
 * Function object putting a Boolean into a preferences editor and returning that editor, so
 * further puts can chain.
 */
package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences

internal object BooleanSetter : (SharedPreferences.Editor, String, Boolean) -> SharedPreferences.Editor {

    override fun invoke(editor: SharedPreferences.Editor, key: String, value: Boolean): SharedPreferences.Editor {
        return editor.putBoolean(key, value)
    }

}
