package com.obrotia.maastokartat.item.detail

import android.content.Context
import com.obrotia.maastokartat.preferences.AppPreferences

/** The coordinate format the settings choose, named for the place's location heading. */
internal class CoordinateFormatLabel(private val settings: AppPreferences) {
    fun getLabel(context: Context): String = settings.coordinateFormatShortName(context)
}

internal fun PlaceDetailFragment.coordinateFormat() = CoordinateFormatLabel(viewModel.settings)
