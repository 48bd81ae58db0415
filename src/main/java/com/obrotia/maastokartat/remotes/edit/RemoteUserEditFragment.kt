/*
 * Edit form for a remote user's name and colour, also used to accept or decline a pairing request
 * opened from a link. The view model supplies the user, its uiState decides how the options menu
 * looks, and its one-off events go to UiEventCollector. Save passes the typed name, the picked
 * colour and the lowercased request id to saveData. Cancel either declines the request or just
 * closes. The colour picker is built only after the view model's remoteUser becomes non-null.
 */
package com.obrotia.maastokartat.remotes.edit

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.coordinates.ColorPicker
import app.edit.EditFragment
import app.track.DialogClickListener2
import app.positions.RemoteUser
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditViewModel.UiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Locale

class RemoteUserEditFragment() : EditFragment() {
	val viewModel: RemoteUserEditViewModel by viewModels()

	private lateinit var nameView: TextView
	private lateinit var colorPickerController: ColorPicker

	// Request ID view for UI visibility control
	private lateinit var requestIdView: TextView
	private lateinit var firstRowView: View
	private lateinit var secondRowView: View
	private lateinit var thirdRowView: View

	// Listener objects needed for dialogs
	private val dialogDismissListener = DialogClickListener2(1)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setHasOptionsMenu(true)

	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.save_and_cancel_item_menu, menu)
		val saveItem = menu.findItem(R.id.save_item)
		val cancelItem = menu.findItem(R.id.cancel_item)

		// The icons are mutated so that the alpha changes below affect only these items and not
		// other users of the same drawables.
		saveItem.icon = saveItem.icon?.mutate()
		cancelItem.icon = cancelItem.icon?.mutate()

		// Check if we have a request ID from a deep link
		val hasRequestId = viewModel.hasRequestId
		if (hasRequestId) {
			// Change menu item titles for pairing confirmation mode
			saveItem.setTitle(R.string.accept)
			cancelItem.setTitle(R.string.decline)
		}

		// The menu reflects uiState only as it is when the menu is built, so each state change
		// needs the menu to be recreated.
		viewModel.uiState.value.run {
			when (this) {
				// Idle undoes whatever Loading did: it removes any spinner, re-enables both items
				// and restores full opacity (255).
				UiState.Idle -> {
					saveItem.run {
						collapseActionView()
						actionView = null
						isEnabled = true
						icon?.alpha = 255
					}
					cancelItem.run {
						collapseActionView()
						actionView = null
						isEnabled = true
						icon?.alpha = 255
					}
				}
				is UiState.Loading -> {
					// positive is true for saveData and false for declinePairing. The pressed item
					// shows the spinner and the other is disabled and dimmed so it can't be tapped
					// mid-request.
					if (positive) {
						saveItem.run {
							setActionView(R.layout.loading_view)
							expandActionView()
						}
						cancelItem.run {
							isEnabled = false
							icon?.alpha = resources.getInteger(R.integer.disabled_icon_alpha)
						}
					} else {
						cancelItem.run {
							setActionView(R.layout.loading_view)
							expandActionView()
						}
						saveItem.run {
							isEnabled = false
							icon?.alpha = resources.getInteger(R.integer.disabled_icon_alpha)
						}
					}
				}
			}
		}

	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		val fragmentView = inflater.inflate(
			R.layout.remote_user_edit_fragment,
			container,
			false
		)

		nameView = fragmentView.findViewById(R.id.name)

		// Initialize request ID related views
		requestIdView = fragmentView.findViewById(R.id.request_id)
		firstRowView = fragmentView.findViewById(R.id.first_row)
		secondRowView = fragmentView.findViewById(R.id.second_row)
		thirdRowView = fragmentView.findViewById(R.id.third_row)

		return fragmentView
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.save_item -> {
				// Only a truly empty name is rejected; a name of only spaces passes.
				if (nameView.text.toString().isEmpty()) {
					showErrorDialog(getString(R.string.name_empty_error_message))
				} else {
					viewModel.saveData(
						nameView.text.toString(),
						colorPickerController.selectedColor(),
						getRequestId()
					)
				}
				return true
			}
			R.id.cancel_item -> {
				// hasRequestId is set only for a new contact opened with a request id, so cancel
				// means decline only in that mode.
				if (viewModel.hasRequestId) {
					// Cancel button = decline request - capture ID immediately
					viewModel.declinePairing(getRequestId())
				} else {
					// Other sources close immediately
					this.activity?.finish()
				}
				return true
			}
			else -> {
				return false
			}
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		// The picker may not exist yet if the view model had not yet produced a user.
		if (::colorPickerController.isInitialized) {
			colorPickerController.saveState(outState)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		viewLifecycleOwner.lifecycleScope.launch {
			// an existing contact loads from the database: the picker starts from its stored colour
			viewModel.remoteUser.first { it != null }
			// savedInstanceState is passed so the picker can restore the selection written by
			// onSaveInstanceState after rotation.
			colorPickerController = ColorPicker(requireActivity(), savedInstanceState, RemoteUser.PALETTE, viewModel.remoteUser.value?.sortOrder ?: RemoteUser.DEFAULT_COLOR, uiStatePrefs, null, view)
			// These collectors run only while the view is at least STARTED and are restarted each
			// time it returns there, so no event is handled in the background.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				launch {
					viewModel.eventsFlow.collect(UiEventCollector(this@RemoteUserEditFragment))
				}
				launch {
					// Redraw the menu so that it reflects the current loading state
					viewModel.uiState.collect(MenuRefreshCollector(this@RemoteUserEditFragment))
				}
				// The request id field filled here is what getRequestId later reads back.
				viewModel.remoteUser.collect { remoteUser ->
					if (remoteUser != null) {
						nameView.text = remoteUser.name
						requestIdView.text = remoteUser.requestId
					}
				}
			}
		}

	}

	// View getters
	private fun getRequestId(): String {
		// A fixed locale makes, e.g., "AB12" always become "ab12", whatever the device language.
		return requestIdView.text.toString().lowercase(Locale.US)
	}


	fun showErrorDialog(message: String) {
		AlertDialog.Builder(activity)
			.setMessage(message)
			.setTitle(R.string.error)
			.setPositiveButton(R.string.ok, dialogDismissListener)
			.create().show()
	}

	companion object {}
}
