/*
 * Hosts the remote-user edit screen. On first creation it turns the launching intent's extras and
 * the deep link's "tunnus" query parameter into arguments for a new RemoteUserEditFragment. After
 * recreation it recovers that fragment from the saved bundle instead of adding another.
 */
package com.obrotia.maastokartat.remotes.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.edit.EditActivity
import com.obrotia.maastokartat.R

class RemoteUserEditActivity : EditActivity() {

	// NOTE: Needed for handling rotation
	private var fragment: RemoteUserEditFragment? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.remote_user_edit_activity)

		// The fragment manager restores added fragments itself on recreation, so adding one here
		// again would stack a second copy.
		if (savedInstanceState == null) {
			// Check for existing ID (editing) or 0 (new)
			val id = intent.getLongExtra(EXTRA_REMOTE_USER_ID, 0L)
			// Check for request_id from deep link (tunnus parameter)
			val requestId = intent.data?.getQueryParameter("tunnus")
			val fromDetails = intent.getBooleanExtra(EXTRA_FROM_DETAILS, false)

			// These argument keys match the ones RemoteUserEditViewModel reads from its
			// SavedStateHandle.
			fragment = RemoteUserEditFragment().apply {
				arguments = bundleOf(
					EXTRA_REMOTE_USER_ID to id,
					EXTRA_FROM_DETAILS to fromDetails
				)
				// The key is added only when the link carries the parameter, because the view
				// model treats its mere presence as pairing-confirmation mode.
				if (requestId != null) {
					arguments?.putString("request_id", requestId)
				}
			}
			supportFragmentManager.beginTransaction()
				.setReorderingAllowed(true)
				.add(R.id.remote_user_edit_container, fragment!!, null)
				.commit()
		} else {
			// This is null if no fragment reference was written in onSaveInstanceState.
			fragment = supportFragmentManager.getFragment(
				savedInstanceState,
				REMOTE_USER_EDIT_FRAGMENT_KEY
			) as RemoteUserEditFragment?
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		fragment?.let { supportFragmentManager.putFragment(outState, REMOTE_USER_EDIT_FRAGMENT_KEY, it) }
	}

	companion object {
		private const val REMOTE_USER_EDIT_FRAGMENT_KEY = "remote_user_edit_fragment"
		private const val EXTRA_REMOTE_USER_ID = "remote_user_id"
		private const val EXTRA_FROM_DETAILS = "from_details"

		// Constructs the intent needed to start this Activity
		fun createIntent(context: Context, id: Long = 0L, fromDetails: Boolean = false): Intent {
			return Intent(context, RemoteUserEditActivity::class.java).apply {
				putExtra(EXTRA_REMOTE_USER_ID, id)
				putExtra(EXTRA_FROM_DETAILS, fromDetails)
			}
		}
	}
}
