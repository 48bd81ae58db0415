package items

import app.trackdata.TrackData

/** What the track info rows of a track detail report back to the screen. */
interface TrackDetailCallbacks {
    fun onModeChanged(mode: Int)

    fun onSegmentsChanged()

    fun onTrackUpdated(updatedTrack: TrackData)

    fun openCharts()
}
