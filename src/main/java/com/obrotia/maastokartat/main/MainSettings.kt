package com.obrotia.maastokartat.main

import com.obrotia.maastokartat.preferences.AppPreferences

/** How the location is tracked: AppPreferences' location source (2 = no real location, history off). */
internal val AppPreferences.trackingMode: Int
    get() = locationSource

/** How many times the main screen was started (the start count). */
internal var AppPreferences.launchCount: Long
    get() = startCount
    set(value) {
        startCount = value
    }
