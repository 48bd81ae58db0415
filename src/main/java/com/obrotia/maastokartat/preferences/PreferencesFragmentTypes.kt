package com.obrotia.maastokartat.preferences

/** The Hilt-style base of PreferencesFragment: [BaseHiltFragment] injects its fields. */
typealias Hilt_PreferencesFragment = BaseHiltFragment

/** What PreferencesFragment holds as its file repository is the battery optimization check (BaseHiltFragment.inject builds it). */
typealias FileRepository = BatteryOptimizationChecker
