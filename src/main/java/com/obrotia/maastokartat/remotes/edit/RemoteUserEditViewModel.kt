package com.obrotia.maastokartat.remotes.edit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remotes.data.RemoteUserRepository
import app.positions.ItemKind
import app.positions.color
import app.tracking.fold
import app.positions.RemoteUser
import app.tracking.PairingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RemoteUserEditViewModel @Inject constructor(
	savedStateHandle: SavedStateHandle,
	private val remoteUserRepository: RemoteUserRepository,
	private val pairingManager: PairingRepository
) : ViewModel() {

	// UI events propagated from this View Model to the UI
	sealed class UiEvent {
		data object ChangesSaved : UiEvent()
		data object PairingResponseErrorOutdated : UiEvent()
		data object PairingResponseErrorOther : UiEvent()
		data object PairingRequestSent : UiEvent()
		data class PairingResponseSent(val accepted: Boolean) : UiEvent()
		data object PairingRequestError : UiEvent()
	}

	/**
	 * With no replay, an event emitted while no collector is active is dropped.
	 */
	private val events = MutableSharedFlow<UiEvent>()
	val eventsFlow = events.asSharedFlow()

	// Get remote user ID from SavedStateHandle (0 for new user)
	val remoteUserId = savedStateHandle.get<Long>("remote_user_id") ?: 0L

	// Flag for when to show toast and finish rather than sending to detail screen
	val fromDetails = savedStateHandle.get<Boolean>("from_details") ?: false

	// Back-end UI state exposed to the UI using StateFlow objects
	private val remoteUserSource = MutableStateFlow<RemoteUser?>(null)
	val remoteUser = remoteUserSource.asStateFlow()

	// UI states
	sealed class UiState {
		data object Idle : UiState()
		data class Loading(val positive: Boolean) : UiState()
	}

	// Back end states for the UI exposed using a StateFlow object
	private val uiStateSource = MutableStateFlow<UiState>(UiState.Idle)
	val uiState = uiStateSource.asStateFlow()

	/** Indicates whether this ViewModel was opened with a request_id from a deep link */
	var hasRequestId = false
		private set

	/**
	 * hasRequestId is set only here, and only for a new contact opened with a request_id.
	 */
	init {
		// Read request_id from SavedStateHandle
		val requestId: String? = savedStateHandle["request_id"]

		// An existing contact loads asynchronously, so remoteUser stays null until the load
		// finishes.
		if (remoteUserId != 0L) {
			// Editing existing remote user - load from database
			viewModelScope.launch {
				remoteUserSource.value = remoteUserRepository.getRemoteUser(remoteUserId)
			}
		} else {
			// New remote user, possibly opened with a pairing request id
			// Create pending RemoteUser (not saved to DB)
			val pendingUser = RemoteUser()
			if (requestId != null) {
				pendingUser.requestId = requestId
				hasRequestId = true
			}
			remoteUserSource.value = pendingUser
		}
	}

	/**
	 * Saves the remote user, or accepts the pairing request this screen was opened with
	 */
	fun saveData(name: String, color: Int, requestId: String) {
		viewModelScope.launch {
			// If saveData runs before the load finishes, nothing is saved and no event is emitted.
			val remoteUser = remoteUserSource.value ?: return@launch
			remoteUser.name = name
			remoteUser.color = color
			remoteUser.requestId = requestId
			// In pairing mode the contact is stored only after the server accepts, so a failure
			// leaves nothing in the database.
			if (hasRequestId) {
				uiStateSource.value = UiState.Loading(positive = true)
				pairingManager.sendPairingResponse(requestId, true).fold(
					onSuccess = { success ->
						// the requester's id on the server: the contact this response pairs with
						remoteUser.userId = success.userId
						remoteUser.pairingState = ItemKind.PAIRED
						remoteUserRepository.save(remoteUser)
						events.emit(UiEvent.PairingResponseSent(true))
					},
					onFailure = { throwable ->
						val isOutdated = throwable.message?.contains("outdated", ignoreCase = true) == true
						events.emit(if (isOutdated) UiEvent.PairingResponseErrorOutdated else UiEvent.PairingResponseErrorOther)
					}
				)
				// Resetting to Idle after either outcome re-enables both menu items.
				uiStateSource.value = UiState.Idle
			} else {
				// The contact is stored before the request goes out, so it remains even if the
				// request fails.
				remoteUserRepository.save(remoteUser)
				// a new contact: its request goes to the server, and the contact waits for the answer
				if (remoteUserId == 0L) return@launch when (pairingManager.sendPairingRequest(remoteUser.requestId)) {
					PairingRepository.RequestResult.Success, PairingRepository.RequestResult.Failure.AlreadyExists -> {
						remoteUser.pairingState = ItemKind.WAITING_FOR_RESPONSE
						remoteUserRepository.save(remoteUser)
						events.emit(UiEvent.PairingRequestSent)
					}
					else -> events.emit(UiEvent.PairingRequestError)
				}
				// This line is reached only when editing an existing contact.
				events.emit(UiEvent.ChangesSaved)
			}
		}
	}

	/**
	 * Decline pairing: send decline response
	 */
	fun declinePairing(requestId: String) {
		viewModelScope.launch {
			// With an empty id nothing is sent and the screen stays open.
			if (requestId.isEmpty()) return@launch
			uiStateSource.value = UiState.Loading(positive = false)
			pairingManager.sendPairingResponse(requestId, false).fold(
				onSuccess = {
					events.emit(UiEvent.PairingResponseSent(false))
				},
				onFailure = { throwable ->
					val isOutdated = throwable.message?.contains("outdated", ignoreCase = true) == true
					events.emit(if (isOutdated) UiEvent.PairingResponseErrorOutdated else UiEvent.PairingResponseErrorOther)
				}
			)
			uiStateSource.value = UiState.Idle
		}
	}

	companion object {}
}
