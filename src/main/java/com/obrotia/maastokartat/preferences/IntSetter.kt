/*
 * Function object putting an Int into a preferences editor and returning that editor, so further
 * puts can chain.
 */
package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences

internal object IntSetter : (SharedPreferences.Editor, String, Int) -> SharedPreferences.Editor {

    override fun invoke(editor: SharedPreferences.Editor, key: String, value: Int): SharedPreferences.Editor {
        return editor.putInt(key, value)
    }

}
