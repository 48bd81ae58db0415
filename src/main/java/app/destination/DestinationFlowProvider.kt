/*
 * Builds, on demand, the four chained flows that DestinationTracker holds as lazy values, chosen
 * by `kind`. Kind 0 shares the raw location stream. Kind 1 combines it with the current
 * destination's details into a LocationFix with a distance. Kind 2 observes the reach threshold
 * setting. Any other kind joins the position and threshold flows and emits destination details
 * whenever a reach is detected. Each later kind reads an earlier lazy value, so asking for the
 * reached flow builds the whole chain in order.
 */
package app.destination

import android.location.Location
import com.obrotia.maastokartat.preferences.observe
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import tracking.LocationFix

/** Creates the lazily built flows of [DestinationTracker], selected by [kind]. */
@OptIn(ExperimentalCoroutinesApi::class)
class DestinationFlowProvider(
    val tracker: DestinationTracker,
    val kind: Int,
) : () -> Any {
    /**
     * The lazy wrapper calls this once per instance, so every kind's flow is built a single time
     * and then reused.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // With a replay of 1, all subscribers share one upstream location source, and a
                // new subscriber gets the last fix at once; the source only runs while someone is
                // subscribed.
                tracker.getCurrentLocationRawUseCase.createLocationFlow()
                    .shareIn(tracker.scope, SharingStarted.WhileSubscribed(), 1)
            }
            1 -> {
                // transformLatest cancels the previous destination's combine whenever the
                // destination changes, so distances are never computed against a stale target.
                tracker.destinationStateFlow
                    .transformLatest<Destination?, LocationFix> { destination ->
                        if (destination == null) {
                            // An empty LocationFix marks that there is no destination; the reached
                            // logic ignores it because its destination is null.
                            emit(LocationFix())
                        } else {
                            // The cast assumes the kind 0 flow carries Location values; each new
                            // location or detail update yields a new fix.
                            emitAll(
                                combine(
                                    tracker.destinationFlow,
                                    tracker.locationFlow.value as Flow<Location>,
                                ) { data, location ->
                                    LocationFix(data, data?.distanceFrom(location).orEmpty())
                                }
                            )
                        }
                    }
                    .stateIn(tracker.scope, SharingStarted.WhileSubscribed(), LocationFix())
            }
            2 -> {
                // Kind 3 later casts this flow to Flow<Int> and uses its values as the threshold
                // distance.
                tracker.settings.observe(tracker.settings::destinationReachedThreshold)
            }
            else -> {
                // These holders are created outside the transform lambda, so the reach state
                // carries over from one combined emission to the next.
                val lastKnownDestination = Ref.ObjectRef<Destination?>()
                val reachedUpdateInProgress = Ref.BooleanRef()
                // Starting true means that if the first evaluated fix is already inside the
                // threshold, no notification is raised.
                reachedUpdateInProgress.element = true
                val destinationReached = Ref.BooleanRef()
                combineTransform<LocationFix, Int, DestinationWithData>(
                    tracker.positionFlow.value as StateFlow<LocationFix>,
                    tracker.distanceFlow.value as Flow<Int>,
                ) { locationFix, thresholdDistance ->
                    DestinationReachedCollector(
                        this,
                        locationFix,
                        thresholdDistance,
                        lastKnownDestination,
                        reachedUpdateInProgress,
                        destinationReached,
                    )
                }
            }
        }
    }
}
