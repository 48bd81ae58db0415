/*
 * Starts track recording for a batch of remote users.
 */
package app.tracking2

import app.positions.RemoteUser

class RecordTracksContinuation(
    val dependencies: TrackRecorderDependencies,
    val users: List<RemoteUser>
) {
    /**
     * All ids are emitted as deleted first; then each user's recorder is fetched or created and
     * run, and their pairing finished. Always returns true.
     */
    suspend fun invoke(): Boolean {
        dependencies.remoteUserRepository.emitDeletedIds(
            users.map { it.id }.toLongArray()
        )
        users.forEach { user ->
            val recorder = dependencies.getRemoteUserTrackRecorderUseCase.getTrackRecorder(user)
            recorder.runInScope()
            dependencies.pairingManager.finishPairing(user)
        }
        return true
    }
}
