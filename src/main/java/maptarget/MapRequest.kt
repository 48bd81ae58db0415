package maptarget

import app.map6.MapTargetUpdate

/** A request to show [target] on the map, [delayMs] milliseconds after it arrives. */
data class MapRequest(val target: MapTargetUpdate, val delayMs: Int = 0)
