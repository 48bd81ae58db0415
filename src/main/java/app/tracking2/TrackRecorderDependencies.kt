/*
 * Bundles the app coroutine scope, remote user repository, recorder use case and pairing
 * repository that remote-user track recording draws on.
 */
package app.tracking2

import app.data.TrackRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import app.tracking.PairingRepository

class TrackRecorderDependencies @Inject constructor(
    val appScope: CoroutineScope,
    val remoteUserRepository: app.remotes.data.RemoteUserRepository,
    val getRemoteUserTrackRecorderUseCase: GetRemoteUserTrackRecorderUseCase,
    val pairingManager: PairingRepository
)
