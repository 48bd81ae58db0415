package com.obrotia.maastokartat.preferences

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlin.reflect.KProperty0
import storage.PreferenceStore
import util.preferenceKey

/**
 * Sends the current value of [property] to [scope], and again whenever its preference changes,
 * until the scope is closed.
 */
internal suspend fun PreferenceObserver(
    scope: ProducerScope<Any?>,
    property: KProperty0<Any?>,
    preferences: PreferenceStore
) {
    val key = preferenceKey(property)
    val listener = PreferenceChangeListener(key, scope, property)
    // The listener is registered before the first read, so a change that lands between the read
    // and the registration is still delivered.
    preferences.preferences.registerOnSharedPreferenceChangeListener(listener)
    val value = property.get()
    // Unlike the listener's trySend, this send suspends until the channel accepts the initial
    // value.
    scope.send(value)
    // The listener is removed only when the consumer closes or cancels the flow.
    scope.awaitClose { preferences.preferences.unregisterOnSharedPreferenceChangeListener(listener) }
}
