/*
 * Toolbar that registers itself with InsetsCompat.applyInsets when it is constructed, passing an
 * InsetsListener built around this view.
 */
package com.obrotia.maastokartat.utils

import insets.InsetsListener

import compat.InsetsCompat

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.Toolbar

class ToolbarWithInsets @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    Toolbar(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * This runs after the Toolbar constructor, so the view is fully set up before insets are
     * registered, once per instance.
     */
    init {
        // Listen for window insets of the types in mask 647
        InsetsCompat.applyInsets(this, 647, InsetsListener(0, this))
    }

}
