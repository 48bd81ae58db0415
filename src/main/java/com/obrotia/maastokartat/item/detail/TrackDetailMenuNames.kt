package com.obrotia.maastokartat.item.detail

import com.obrotia.maastokartat.preferences.UiStatePreferences

/** The item list tab the main screen shows (0 places, 1 tracks, 2 groups): the track menu belongs to tab 1. */
internal fun UiStatePreferences.menuMode(): Int = activeMapItemListTab
