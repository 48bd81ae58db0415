/*
 * Holds the update request and optional looper that a listener key was registered with. Data-class
 * equality compares both.
 */
package app.location

import android.os.Looper

data class ListenerItem(
    val request: LocationUpdateRequest,
    val looper: Looper?,
)
