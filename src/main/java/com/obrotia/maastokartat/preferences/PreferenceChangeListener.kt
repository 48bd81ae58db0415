/*
 * Turns SharedPreferences callbacks into channel sends. It ignores changes to other keys and
 * pushes the property's fresh value without suspending.
 */
package com.obrotia.maastokartat.preferences

import android.content.SharedPreferences
import kotlinx.coroutines.channels.ProducerScope
import kotlin.reflect.KProperty0
import timber.log.Timber

/**
 * Sends the current value of [property] to [scope] whenever the preference stored under [watchedKey] changes.
 */
internal class PreferenceChangeListener(
    private val watchedKey: String,
    private val scope: ProducerScope<Any?>,
    private val property: KProperty0<Any?>
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(
        preferences: SharedPreferences,
        key: String?
    ) {
        // A null key, as given when preferences are cleared, never matches the non-null
        // watchedKey.
        if (key == watchedKey) {
            // trySend cannot suspend inside this callback; a full or closed channel gives a failed
            // result, which is logged and that value dropped.
            val result = scope.trySend(property.get())
            if (result.isFailure) {
                val e = result.exceptionOrNull()
                Timber.w("Failed to send preference change: $e")
            }
        }
    }
}
