package com.obrotia.maastokartat.preferences

/** The UI-state preferences under the name the product detail dialog injects them (the graph's uiStatePreferencesProvider). */
typealias UserPreferences = UiStatePreferences
