package com.obrotia.maastokartat.heartrate

import android.content.Context
import android.content.res.Configuration

/** The colour theme the app shows in: black in night mode, light otherwise. */
enum class ColorTheme { LIGHT, BLACK }

/** Reads the colour theme for views that pick their own colours. */
object AppearancePref {
    fun getColorTheme(context: Context): ColorTheme =
        if (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            ColorTheme.BLACK
        } else {
            ColorTheme.LIGHT
        }
}
