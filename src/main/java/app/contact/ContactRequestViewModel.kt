/*
 * Holds the remote user shown on the contact-request screen, loading it once from the repository
 * by the id passed in the saved-state arguments. Consumers observe state, which stays null until
 * the load finishes.
 */
package app.contact

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.remotes.data.RemoteUserRepository
import app.positions.RemoteUser

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ContactRequestViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val remoteUserRepository: RemoteUserRepository
) : ViewModel() {

    /**
     * A missing argument becomes 0, which the init block treats as no user and skips loading.
     */
    private val remoteUserIdArg: Long = savedStateHandle["remote_user_id"] ?: 0L

    private val mutableState: MutableStateFlow<RemoteUser?> = MutableStateFlow(null)
    val state: StateFlow<RemoteUser?> = mutableState.asStateFlow()

    init {
        if (remoteUserIdArg != 0L) {
            viewModelScope.launch {
                mutableState.value = remoteUserRepository.getRemoteUser(remoteUserIdArg)
            }
        }
    }

    companion object
}
