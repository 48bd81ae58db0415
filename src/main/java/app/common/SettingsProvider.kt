package app.common

import com.obrotia.maastokartat.preferences.AppPreferences
import javax.inject.Inject

/** The settings MainViewModel's upgrade checks are given (SwitchingProvider builds it from AppPreferences). */
class SettingsProvider @Inject constructor(val settings: AppPreferences)
