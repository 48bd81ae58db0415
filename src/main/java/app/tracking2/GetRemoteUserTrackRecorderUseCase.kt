/*
 * Looks up a remote user and hands back a track recorder for them, created once per user id and
 * reused from the store's cache afterwards.
 */
package app.tracking2

import app.data.TrackDataStore
import app.positions.fileKey
import app.remotes.data.RemoteUserRepository
import java.io.File
import javax.inject.Inject
import app.positions.RemoteUser
import app.positions.RemoteUserTrackRecorder
import app.track2.TrackRecorder2

class GetRemoteUserTrackRecorderUseCase @Inject constructor(
    val remoteUserRepository: RemoteUserRepository,
    val remoteUserTrackRecorderRepository: TrackDataStore
) {

    /**
     * Returns null when the repository has no user with this id.
     */
    suspend fun getRecorderForUser(id: Long): RemoteUserTrackRecorder? {
        return remoteUserRepository.findUser(id)?.let {
            getTrackRecorder(it)
        }
    }

    fun getTrackRecorder(user: RemoteUser): RemoteUserTrackRecorder {
        val store = remoteUserTrackRecorderRepository
        // Keyed by user id, so repeated calls return the same recorder; its file is the user's
        // fileKey plus ".trk" in the store's directory.
        return store.cache.getOrPut(user.id) {
            RemoteUserTrackRecorder(
                user.id,
                store.appScope,
                TrackRecorder2(File(store.dir, "${user.fileKey}.trk"), store.ioDispatcher),
                store.remoteLocationUseCase
            )
        }
    }

}
