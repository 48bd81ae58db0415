package app.track

import app.trackdata.TrackData
import com.obrotia.maastokartat.track.TrackPlanningActivity

/**
 * Appends [point] to the planned track, creating its track data when missing, and then refreshes
 * the controls and the options menu.
 */
    suspend fun TrackPlanningActivity.loadPlannedTrack(point: TrackPoint) {
        // The cached result is cleared before appending, so it is never reused for the previous
        // point list.
        plannedTrack.cachedResult = null
        val track = plannedTrack.track ?: TrackData().also { t -> plannedTrack.track = t }
        track.append(point)

        updateControls()
        invalidateOptionsMenu()
    }
