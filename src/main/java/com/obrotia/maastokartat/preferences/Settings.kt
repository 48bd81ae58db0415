package com.obrotia.maastokartat.preferences

/** The app's settings as the map reads them (each one observed as a flow): the app's preferences, which the graph hands on. */
typealias Settings = AppPreferences
