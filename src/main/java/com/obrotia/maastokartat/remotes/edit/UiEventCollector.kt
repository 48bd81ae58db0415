/*
 * Turns each one-off event from the edit view model into navigation or feedback on the hosting
 * fragment. Saved changes and pairing responses close the screen. A sent pairing request moves on
 * to ContactRequestActivity. Pairing failures show the fragment's error dialog and leave the form
 * open for another try.
 */
package com.obrotia.maastokartat.remotes.edit

import android.content.Intent
import android.widget.Toast
import app.navigation.navigateBack
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.remotes.contactrequest.ContactRequestActivity
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditViewModel.UiEvent
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector(private val fragment: RemoteUserEditFragment) : FlowCollector<UiEvent> {
	override suspend fun emit(event: UiEvent) {
		when (event) {
			// saveData emits this only when editing an existing contact without a request id; a
			// new contact's save returns before reaching it.
			UiEvent.ChangesSaved -> {
				if (fragment.viewModel.fromDetails) {
					fragment.activity?.navigateBack()
				} else {
					fragment.activity?.finish()
				}
			}
			UiEvent.PairingRequestSent -> {
				// Navigate to ContactRequestActivity to show the QR code
				val remoteUser = fragment.viewModel.remoteUser.value
				val remoteUserId = remoteUser?.itemId ?: 0L
				// An id of 0 or less skips the QR screen, but the edit screen still closes.
				if (remoteUserId > 0L) {
					val intent = Intent(fragment.requireContext(), ContactRequestActivity::class.java).apply {
						putExtra("remote_user_id", remoteUserId)
					}
					fragment.startActivity(intent)
				}
				fragment.activity?.finish()
			}
			is UiEvent.PairingResponseSent -> {
				// Show toast and close (accepted or declined)
				val message = if (event.accepted) {
					fragment.getString(R.string.pairing_request_accepted)
				} else {
					fragment.getString(R.string.pairing_request_declined)
				}
				Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show()
				fragment.activity?.finish()
			}
			// The view model picks this event when the failure message contains "outdated",
			// ignoring case.
			UiEvent.PairingResponseErrorOutdated -> {
				fragment.showErrorDialog(fragment.getString(R.string.pairing_request_outdated))
			}
			UiEvent.PairingResponseErrorOther -> {
				fragment.showErrorDialog(fragment.getString(R.string.pairing_request_error))
			}
			// This shares its message with PairingResponseErrorOther, though it comes from sending
			// a request rather than answering one.
			UiEvent.PairingRequestError -> {
				fragment.showErrorDialog(fragment.getString(R.string.pairing_request_error))
			}
		}
	}
}
