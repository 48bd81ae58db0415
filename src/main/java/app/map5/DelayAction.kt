package app.map5

import app.async.Async
import app.map6.MapLayerState

/**
 * Suspends for 10 milliseconds.
 */
internal suspend fun delayAction(layerState: MapLayerState) {
    Async.delayMillis(10L)
}
