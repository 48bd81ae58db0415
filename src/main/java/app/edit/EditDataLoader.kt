/*
 * Loads the remote user for editing and stores a blank RemoteUser when none is found;
 * compareAndSet leaves an already stored value in place.
 */
package app.edit

import app.positions.RemoteUser
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditViewModel

suspend fun RemoteUserEditViewModel.loadData() {
    remoteUserRepository.findRemoteUser(remoteUserId).also {
        remoteUserSource.compareAndSet(null, it ?: RemoteUser())
    }
}
