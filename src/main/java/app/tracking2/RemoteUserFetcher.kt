/*
 * Resolves a remote user id to that user's location, or null when no such user exists.
 */
package app.tracking2

import android.location.Location
import app.positions.getLocation
import app.remotes.data.RemoteUserRepository
import javax.inject.Inject

class RemoteUserFetcher @Inject constructor(
    val remoteUserRepository: RemoteUserRepository
) {
    suspend fun getRemoteUser(id: Long): Location? {
        return remoteUserRepository.findUser(id)?.getLocation()
    }
}
