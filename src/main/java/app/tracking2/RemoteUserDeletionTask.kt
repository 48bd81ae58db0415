package app.tracking2

import app.positions.RemoteUser
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Deletes the given contacts with their recorded routes and pairings; true when done. */
class RemoteUserDeletionTask(
    private val dependencies: TrackRecorderDependencies,
    private val users: List<RemoteUser>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend CoroutineScope.() -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = RecordTracksContinuation(dependencies, users).invoke()
}
