/*
 * Turns one incoming value into emissions on a flow collector, with the constructor's kind
 * deciding how the value is used and what the untyped source is cast to. For most kinds the value
 * is an id, a flag, a list or a selection, and the code either emits everything from a flow taken
 * from the source or emits a placeholder: a single null, a single empty list, or nothing at all.
 * Kind 9 instead calls the source as a suspend transform and emits its single result. The kind and
 * the source must match, because each branch casts without checking.
 */
package app.track

import app.location2.SensorSupport
import app.logging.AppLog
import app.map.TrackOverlay
import app.places.PlaceItem
import app.places.PlaceViewModel
import app.trackdata.TrackData
import app.routes.AreaViewModel
import app.routes.RouteViewModel
import app.selection.RouteSelection
import app.selection.Selection
import app.sensors.OrientationProvider
import com.obrotia.maastokartat.location.LocationTrackingService
import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

/**
 * Suspend lambda that emits one flow per [kind] of data source.
 */
class TrackSuspendLambda2(
    private val kind: Int,
    private val source: Any?,
) {
    /**
     * The secondary constructor always uses kind 9, so the given transform becomes the source that
     * branch calls.
     */
    constructor(transform: suspend (Any?) -> Any?) : this(9, transform)

    @Suppress("UNCHECKED_CAST")
    @OptIn(FlowPreview::class)
    suspend fun FlowCollector<Any?>.invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null id emits one null instead of observing anything, so collectors see the
                // track as absent.
                val id = value as Long?
                val flow = if (id != null) (source as TrackLoader).observe(id) else flowOf(null)
                emitAll(flow)
            }
            1 -> {
                val track = value as TrackData?
                val flow = if (track != null) (source as TrackOverlay).trackUpdates(track) else flowOf(null)
                emitAll(flow)
            }
            2 -> {
                // When sharing is off, one empty list is emitted, so downstream sees no shared
                // positions rather than the last known ones.
                val flow = if (value as Boolean) {
                    (source as RemoteLocationSharer).repository.observeSharedPositions()
                } else {
                    flowOf(emptyList<Any?>())
                }
                emitAll(flow)
            }
            3 -> {
                val items = value as List<PlaceItem>
                // An empty item list short-circuits to one empty list, so the repository is never
                // asked to observe zero ids.
                val flow = if (items.isEmpty()) {
                    flowOf(emptyList<Any?>())
                } else {
                    val repository = (source as PlaceViewModel).repository
                    // The item ids are spread as a vararg long array in list order.
                    repository.observeByIds(*items.map { it.id }.toLongArray())
                }
                emitAll(flow)
            }
            4 -> {
                // Only a RouteSelection is observed; null or any other selection type emits one
                // null.
                val selection = value as Selection?
                val flow = if (selection is RouteSelection) {
                    (source as RouteViewModel).repository.observeRoute(selection.id)
                } else {
                    flowOf(null)
                }
                emitAll(flow)
            }
            5 -> {
                val id = value as Long?
                val flow = if (id != null) (source as AreaViewModel).repository.observeArea(id) else flowOf(null)
                emitAll(flow)
            }
            6 -> {
                val flow = if (value as Boolean) (source as SensorSupport).altitudeFlow else flowOf(null)
                emitAll(flow)
            }
            7 -> {
                val flow = if (value as Boolean) {
                    (source as LocationTrackingService).altitudeFlow
                } else {
                    flowOf(null)
                }
                emitAll(flow)
            }
            8 -> {
                val pair = value as Pair<*, *>
                // Reading the mode through Number accepts any boxed numeric type in the pair.
                val mode = (pair.first as Number).toInt()
                val highRate = pair.second as Boolean
                // The period is 16 only when mode is 2 and high rate is on. Mode 2 without high
                // rate, or any other mode, gives 33.
                val periodMs = if (mode == 2 && highRate) 16 else 33
                emitAll((source as OrientationProvider).orientationUpdates(periodMs))
            }
            9 -> {
                // Exactly one value is emitted, after the suspend transform returns.
                emit((source as suspend (Any?) -> Any?).invoke(value))
            }
            10 -> {
                // Here the source is itself the flow to forward; a false flag emits one empty
                // list.
                val flow = if (value as Boolean) source as Flow<Any?> else flowOf(emptyList<Any?>())
                emitAll(flow)
            }
            else -> {
                // When enabled, updates pass only after 500 ms with no newer value. When disabled,
                // the flow completes without emitting, unlike the other branches, which emit a
                // placeholder.
                val flow = if (value as Boolean) {
                    AppLog.debug("Prefetch region updates enabled")
                    (source as Flow<Any?>).debounce(500L)
                } else {
                    AppLog.debug("Prefetch region updates disabled")
                    emptyFlow()
                }
                emitAll(flow)
            }
        }
    }
}
