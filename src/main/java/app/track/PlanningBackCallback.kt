package app.track

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.track.TrackPlanningActivity

/** The planning screen's back (kind 0): asks whether to discard the planned route; discarding drops it and closes the screen. */
class PlanningBackCallback(private val kind: Int, private val activity: TrackPlanningActivity) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.edit_list_discard)
            .setPositiveButton(R.string.ok) { _, _ ->
                activity.appState.plannedTrack = null
                activity.finish()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
