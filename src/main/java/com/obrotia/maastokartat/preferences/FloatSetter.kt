/*
 * Function object putting a Float into a preferences editor and returning that editor, so further
 * puts can chain.
 */
package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences

internal object FloatSetter : (SharedPreferences.Editor, String, Float) -> SharedPreferences.Editor {

    override fun invoke(editor: SharedPreferences.Editor, key: String, value: Float): SharedPreferences.Editor {
        return editor.putFloat(key, value)
    }

}
