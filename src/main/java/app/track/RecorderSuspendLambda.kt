package app.track

import app.common.ExclusiveRunner
import com.obrotia.maastokartat.track.TrackRecorder

internal suspend fun recorderSuspendLambda(recorder: TrackRecorder) {
    // Runs a RouteStatsRefresher for the recorder through ExclusiveRunner on the recorder's
    // coroutine scope.
    ExclusiveRunner.runExclusive(recorder.coroutineScope, RouteStatsRefresher(recorder, null))
}
