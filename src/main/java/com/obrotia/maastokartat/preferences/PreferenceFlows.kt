package com.obrotia.maastokartat.preferences

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import kotlin.reflect.KProperty0
import storage.PreferenceStore

/** The value of [property], stored in this store: sent on collection and again on each change of its preference. */
@Suppress("UNCHECKED_CAST")
fun <T> PreferenceStore.observe(property: KProperty0<T>): Flow<T> =
    callbackFlow<Any?> { PreferenceObserver(this, property, this@observe) } as Flow<T>

/** [observe] held in [scope] as a state that starts with the current value of [property]. */
fun <T> PreferenceStore.preferenceStateFlow(
    property: KProperty0<T>,
    scope: CoroutineScope,
    started: SharingStarted = SharingStarted.Eagerly,
): StateFlow<T> = observe(property).stateIn(scope, started, property.get())
