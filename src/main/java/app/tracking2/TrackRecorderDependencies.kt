package app.tracking2

import app.data.TrackRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import app.tracking.PairingRepository

class TrackRecorderDependencies @Inject constructor(
    val appScope: CoroutineScope,
    val remoteUserRepository: TrackRepository,
    val getRemoteUserTrackRecorderUseCase: GetRemoteUserTrackRecorderUseCase,
    val pairingManager: PairingRepository
)
