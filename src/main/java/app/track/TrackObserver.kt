package app.track

import androidx.lifecycle.lifecycleScope
import app.events.Event
import app.events.TrackChangeListener
import kotlinx.coroutines.launch

/**
 * A [TrackMapController]'s listener on its track ([Event.observers]), the role SessionCallback had for the
 * older TrackSession: new track data or points redraw the lines. Runs on the map's
 * lifecycle scope, since the recorder reports from its own.
 */
class TrackObserver(private val controller: TrackMapController) : TrackChangeListener {

    /** The track's data was replaced or grew: publishes new data, else redraws the lines and the current-point line. */
    override fun onTrackUpdated() {
        controller.lifecycleOwner.lifecycleScope.launch {
            val data = controller.track.trackData
            if (data !== controller.pendingTrack.value) {
                controller.pendingTrack.value = data
            } else if (data != null) {
                controller.clearLines(controller)
                controller.addPoints(controller, data.segments)
                controller.refreshMarkers(controller)
            }
        }
    }
}
