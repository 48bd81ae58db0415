/*
 * Looks up or creates the request for a tile key and, when it is ready, waits for whichever comes
 * first: a tagged provider event for that key or the request's flush result.
 */
package app.tiles

import app.maplayers.LayerKey
import app.track.TaggedFlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

class TileCacheRefresh(
    private val repository: TileProvider, private val request: LayerKey
) {
    suspend operator fun invoke() {
        val cached = repository.getOrCreateRequest(request, false)
        if (cached.isReady()) {
            val eventsFlow = TaggedFlowCollector(repository.events, 7, request)
            val flushCollector = TileFlowCollector(cached)
            val combined = merge(eventsFlow, flow(flushCollector::invoke))
            val isFetchResult = combined.first() is FetchResult
        }
    }
}
