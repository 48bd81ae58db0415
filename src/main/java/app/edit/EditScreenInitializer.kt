/*
 * Sets up the remote-user edit screen from the first remote user that the view model yields, then
 * starts event and state collection. The title and the request-ID container depend on whether that
 * user has a request ID, and the colour picker starts from its sort order. Event collection runs
 * in the receiver scope, while screen-state collection is tied to the view lifecycle's RESUMED
 * state.
 */
package app.edit

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coordinates.ColorPicker
import app.data.db.TransformingFlow
import app.positions.RemoteUser
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.remotes.edit.RemoteUserEditFragment
import com.obrotia.maastokartat.remotes.edit.UiEventCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun CoroutineScope.EditScreenInitializer(
    remoteUserEditFragment: RemoteUserEditFragment,
    savedInstanceState: Bundle?,
    view: View,

    ) {
    // first() suspends until a value arrives, so none of the view setup below runs before the user
    // is known.
    val latestRemoteUser: RemoteUser =
        TransformingFlow(remoteUserEditFragment.viewModel.remoteUser, 6).first()
    val activity = remoteUserEditFragment.activity
    // Set up view and controllers.
    activity?.setTitle(
        if (latestRemoteUser.hasRequestId())
            R.string.title_activity_edit_update
        else
            R.string.title_activity_edit_create
    )
    remoteUserEditFragment.requestIdContainer.visibility =
        if (latestRemoteUser.hasRequestId()) View.VISIBLE else View.GONE
    if (remoteUserEditFragment.viewModel.hasRequestId) {
        remoteUserEditFragment.requestIdView.text = latestRemoteUser.requestId
        remoteUserEditFragment.requestIdView.isEnabled = false
        remoteUserEditFragment.requestIdHelp.visibility = View.GONE
        remoteUserEditFragment.requestResponseHelp.visibility = View.VISIBLE
    }
    remoteUserEditFragment.colorPickerController = ColorPicker(
        remoteUserEditFragment.baseActivity,
        savedInstanceState,
        RemoteUser.PALETTE,
        latestRemoteUser.sortOrder,
        remoteUserEditFragment.uiStatePreferences,
        null,
        view
    )

    // Skipped when state is being restored, so the name is not overwritten after recreation.
    if (savedInstanceState == null) {
        remoteUserEditFragment.nameView.text = latestRemoteUser.name
    }
    this.launch {
        remoteUserEditFragment.viewModel.events.collect(UiEventCollector(remoteUserEditFragment))
    }
    // an extension method provided by androidx.lifecycle
    remoteUserEditFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // The block is cancelled when the view drops below RESUMED and relaunched on resume; the
        // enclosing call suspends until the lifecycle is destroyed, so it has to be the last step.
        launch { remoteUserEditFragment.collectScreenState() }
    }

}
