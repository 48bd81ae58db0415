@file:JvmName("DelegatingMapActions")

package app.track

import lanmerex.overlay.DelegatingMap

/**
 * Runs [action] on the map: the decompiled track drawers (`PathFlowCollector`) hand their marker
 * changes to the map this way. A [DelegatingMap] is built on a ready map and these callers run on
 * the main thread, so the action runs at once.
 */
fun DelegatingMap.perform(action: () -> Any?) {
    action()
}

/** The name `PolylineBuilder.kt` uses for [perform]. */
fun DelegatingMap.whenReady(action: () -> Any?) = perform(action)
