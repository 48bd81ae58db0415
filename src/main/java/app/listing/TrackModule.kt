/*
 * Holds the track sorting state: the tracks sort mode preference as a state flow in the app scope,
 * and the nearby track row that follows the reference track. It also has two lazily built sorted
 * track lists, which differ only in the flag given to their provider, and four comparators that
 * LayerFlowLauncher picks by mode.
 */
package app.listing

import com.obrotia.maastokartat.preferences.preferenceStateFlow
import app.track.TrackDataHolder
import app.util.SortComparator
import com.obrotia.maastokartat.preferences.AppPreferences
import app.data.TrackRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.emitAll
import app.events.Event
import app.items.LongItem2
import javax.inject.Inject

class TrackModule @Inject internal constructor(
    val appScope: CoroutineScope,
    settings: AppPreferences,
    val trackRepository: TrackRepository,
    referenceTrack: TrackDataHolder
) {
    val tracksSortModeFlow = settings.preferenceStateFlow(settings::tracksSortMode, appScope)
    /**
     * Each new reference track cancels the row flow of the one before it.
     */
    val nearbyTracks = referenceTrack.referenceTrackFlow.transformLatest<Event?, LongItem2?>(
        { track -> emitAll(trackRow(track)) }
    )
    val sortedTracks by lazy(SortedTracksProvider(this, 0))
    val sortedTracksAlt by lazy(SortedTracksProvider(this, 1))

    val nameOrder = SortComparator(6)

    val dateOrder = SortComparator(7)

    val distanceOrder = SortComparator(8)

    val defaultOrder = SortComparator(9)
}
