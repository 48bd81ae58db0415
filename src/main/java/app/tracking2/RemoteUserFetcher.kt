package app.tracking2

import android.location.Location
import app.data.TrackRepository
import javax.inject.Inject

class RemoteUserFetcher @Inject constructor(
    val remoteUserRepository: TrackRepository
) {
    suspend fun getRemoteUser(id: Long): Location? {
        return remoteUserRepository.findUser(id)?.getLocation()
    }
}
