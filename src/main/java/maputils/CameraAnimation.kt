package maputils

import lanmerex.overlay.CameraUpdate
import lanmerex.overlay.DelegatingMap

/** Moves the camera by [update] in an animation of [durationMs] milliseconds. */
fun DelegatingMap.animateCamera(update: CameraUpdate, durationMs: Int) = setCameraUpdate(update, durationMs, null)

/** The map bearing that follows [heading] (degrees), or null when the heading is unknown. */
fun bearingOf(heading: Float): Float? = heading.takeUnless { it.isNaN() || it.isInfinite() }
