/*
 * Suspends the calling coroutine briefly, and does nothing with the layer state it receives.
 */
package app.map5

import kotlinx.coroutines.delay
import app.map6.MapLayerState

/**
 * Suspends for 10 milliseconds.
 */
internal suspend fun delayAction(layerState: MapLayerState) {
    delay(10L)
}
