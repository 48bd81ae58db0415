package app.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** The detail screen's data of the shown item (what [TrackDetailBaseViewModel.saveTrack] builds from it). */
val TrackDetailBaseViewModel.item: Flow<DetailItem?>
    get() = visibleTracksFlow.map { it as? DetailItem }

/** The id of the shown item, once one is set. */
val TrackDetailBaseViewModel.itemId: Flow<Long>
    get() = itemIdFlow.filterNotNull()

/** The track detail row's times under the names the detail screens read. */
val TrackDetailUiData.startTime: Long get() = timestamp
val TrackDetailUiData.movingTime: Long get() = duration
val TrackDetailUiData.pausedTime: Long get() = pauseDuration
val TrackDetailUiData.isSticky: Boolean get() = sticky
