package app.main

import com.obrotia.maastokartat.preferences.UiStatePreferences

/** The user accepted the terms of use on the main screen's consent dialog. */
var UiStatePreferences.consentGiven: Boolean
    get() = preferences.getBoolean("consent_given", false)
    set(value) {
        preferences.edit().putBoolean("consent_given", value).apply()
    }
