package app.track

import com.obrotia.maastokartat.track.TrackPlanningActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The planning screen's add-point button (PlanningClickListener kind 1): adds a point at the map's camera target. */
class PlanningNavigationTask(
    private val activity: TrackPlanningActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.moveMapCamera()
    }
}

/** The planning screen's undo button (PlanningClickListener kind 2): removes the last planned point. */
class MapCameraMover(
    private val activity: TrackPlanningActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.removeLastPoint()
    }
}
