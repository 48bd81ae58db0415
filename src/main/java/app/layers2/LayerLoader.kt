/*
 * Answers time queries against the optional layer source, resolving it only when it is set and
 * available; otherwise both queries return Elapsed.ZERO.
 */
package app.layers2

import app.nodes.resolve
import app.units.Elapsed
import kotlinx.coroutines.CoroutineScope

class LayerLoader {
    var layer: LayerSource? = null
    /**
     * Reads scope on each call, so later assignments to scope are seen.
     */
    var cache: () -> CoroutineScope? = { scope }
    var scope: CoroutineScope? = null

    suspend fun queryLayerAt(time: Elapsed, timeZone: Elapsed): Elapsed {
        // The local copy keeps the checks and the resolve on one source.
        val layer1 = layer
        val layer = if (layer1 != null
            && layer1.available
        ) layer1.resolve() else null
        return if (layer == null) Elapsed.ZERO else layer.queryAt(
            time,
            timeZone
        )
    }

    suspend fun queryLayerAtTime(time: Elapsed): Elapsed {
        val layer1 = layer
        val layer = if (layer1 != null
            && layer1.available
        ) layer1.resolve() else null
        return if (layer == null) Elapsed.ZERO else layer.queryAtTime(time)
    }
}
