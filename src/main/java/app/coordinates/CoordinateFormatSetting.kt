package app.coordinates

import com.obrotia.maastokartat.preferences.AppPreferences

/** The coordinate format chosen in the settings (0 decimal degrees … 6), as the coordinate input reads it. */
internal val AppPreferences.format: Int
    get() = coordinateFormat
