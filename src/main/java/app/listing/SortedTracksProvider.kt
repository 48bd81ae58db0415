package app.listing

import app.data.db.TrackListData
import app.events.Event
import app.items.LongItem2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The track list's lazy flows (the use case's merged initializer): kind 0 the visible tracks, with the
 * reference track added when its group is hidden; kind 1 the same list in the chosen sort order.
 */
internal class SortedTracksProvider(private val module: TrackModule, private val kind: Int) : () -> Flow<List<Any?>> {
    override fun invoke(): Flow<List<Any?>> = when (kind) {
        0 -> combine(module.visibleTrackRows(), module.nearbyTracks) { tracks, reference ->
            if (reference == null || tracks.any { it.id == reference.id }) tracks else tracks + reference
        }
        else -> combine(module.sortedTracks, module.tracksSortModeFlow) { tracks, sortMode ->
            LayerFlowLauncher(1, module)(tracks, sortMode)
        }
    }
}

/** The list rows of the tracks in visible groups. */
internal fun TrackModule.visibleTrackRows(): Flow<List<LongItem2>> =
    trackRepository.localSource.dao.getVisibleTrackDetails().map { rows -> rows.map(TrackListData::toDomain) }

/** The list row of [track] (the reference track), again on each change; null without a track. */
internal fun TrackModule.trackRow(track: Event?): Flow<LongItem2?> =
    if (track == null) flowOf(null)
    else trackRepository.localSource.dao.getTrackDetails(track.id).map { row -> row?.let(TrackListData::toDomain) }
