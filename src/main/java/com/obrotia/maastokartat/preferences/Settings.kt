package com.obrotia.maastokartat.preferences

import javax.inject.Inject
import kotlin.reflect.KProperty0
import kotlinx.coroutines.flow.Flow

/** The app's settings as the map reads them: each one observed as a flow. */
class Settings @Inject constructor(val preferences: AppPreferences) {
    fun <T> observe(property: KProperty0<T>): Flow<T> = preferences.observe(property)
}
