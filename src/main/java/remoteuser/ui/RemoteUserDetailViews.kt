package remoteuser.ui

import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.item.edit.TrackEditResult
import com.obrotia.maastokartat.remotes.contactrequest.ContactRequestActivity
import com.obrotia.maastokartat.remotes.detail.RemoteUserDetailFragment

/** Shows the contact's detail in the fragment's views while the fragment is resumed; the menu follows the same data. */
suspend fun ResumedObserver(fragment: RemoteUserDetailFragment) {
    val view = fragment.requireView()
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        launch {
            fragment.viewModel.contactRequests.collect { remoteUserId ->
                fragment.startActivity(Intent(fragment.requireContext(), ContactRequestActivity::class.java).putExtra("remote_user_id", remoteUserId))
            }
        }
        fragment.viewModel.uiData.collect { data ->
            val user = data.remoteUser
            if (user != null) {
                view.findViewById<TextView>(R.id.titleName).text = user.name
                view.findViewById<TextView>(R.id.statusInfo).setText(
                    if (user.isPaired) R.string.remote_user_detail_paired else R.string.remote_user_detail_not_paired,
                )
                val time = user.location?.time
                view.findViewById<TextView>(R.id.lastSeenInfo).text = if (time != null) {
                    fragment.getString(R.string.remote_user_detail_last_seen, DateUtils.getRelativeTimeSpanString(time))
                } else {
                    fragment.getString(R.string.remote_user_detail_never_seen)
                }
                view.findViewById<View>(R.id.resumeTrackButton).visibility = if (user.isPaired) View.GONE else View.VISIBLE
                view.findViewById<View>(R.id.trackSection).visibility = if (user.isPaired) View.VISIBLE else View.GONE
                val recording = view.findViewById<SwitchCompat>(R.id.track_recording_enabled)
                if (recording.isChecked != user.recordTrack) recording.isChecked = user.recordTrack
            }
            view.findViewById<Button>(R.id.trackSaveButton).isEnabled = data.hasTrackData
            view.findViewById<Button>(R.id.trackClearButton).isEnabled = data.hasTrackData
            view.findViewById<View>(R.id.show_on_map_button).isEnabled = data.canShowOnMap
            view.findViewById<View>(R.id.trackDestinationButton).isEnabled = data.isDestination || data.canSetAsDestination
            fragment.activity?.invalidateOptionsMenu()
        }
    }
}

/** Tells the result of saving the contact's route as a track ([kind] 0: the track editor's result). */
class DetailEventHandler(private val fragment: RemoteUserDetailFragment, private val kind: Int) :
    ActivityResultCallback<TrackEditResult> {
    override fun onActivityResult(result: TrackEditResult) {
        val message = when (result) {
            is TrackEditResult.Success -> R.string.remote_user_detail_track_saved
            TrackEditResult.Failure -> R.string.remote_user_detail_track_save_failed
            TrackEditResult.Cancelled -> return
        }
        fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }
}
