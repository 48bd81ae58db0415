package app.track

import app.detail.name
import app.events.Event
import com.obrotia.maastokartat.track.TrackChartsFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Puts the charted track's name in the charts screen's toolbar.
 * Split from the R8-merged chart collector of this package (ChartCollector.kt, its kind 1); the track is the view model's [Event].
 */
internal class ChartTitleCollector(
    private val owner: TrackChartsFragment,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val trackInfo = value as Event?
        trackInfo?.name?.let { owner.toolbar.title = it }
    }
}
