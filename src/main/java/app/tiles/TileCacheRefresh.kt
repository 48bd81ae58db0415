package app.tiles

import app.maplayers.LayerKey
import app.track.TaggedFlowCollector
import kotlinx.coroutines.flow.flow

class TileCacheRefresh(
    private val repository: TileProvider, private val request: LayerKey
) {
    suspend operator fun invoke() {
        val cached = repository.getOrCreateRequest(request, false)
        if (cached.isReady()) {
            val eventsFlow = TaggedFlowCollector(repository.events, 7, request)
            val flushCollector = TileFlowCollector(cached)
            val combined = u9.r_2.z(eventsFlow, flow(flushCollector::invoke))
            val isFetchResult = u9.r_2.t(combined) is FetchResult
        }
    }
}
