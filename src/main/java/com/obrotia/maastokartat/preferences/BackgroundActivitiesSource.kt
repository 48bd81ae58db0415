package com.obrotia.maastokartat.preferences

import app.destination.DestinationTracker
import app.main.isRecording
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import com.obrotia.maastokartat.track.TrackRecorder

import javax.inject.Inject

/**
 * This is a wrapper class where all background activities requiring
 * "ignore battery optimizations" go.
 */
class BackgroundActivitiesSource @Inject constructor (
    private val trackRecorder: TrackRecorder,
    private val locationSharing: RemoteLocationSharer,
    private val destinationTracker: DestinationTracker
) {

    /**
     * Returns string resource ids of the names of currently running
     * background activities requiring "ignore battery optimizations" setting.
     */
    fun runningActivityNames(): List<Int> {
        // The list is empty when nothing runs. Names appear in the order of the checks below.
        return buildList<Int> {
            if (locationSharing.isLocationSharingEnabled()) add(R.string.battery_optimization_continuous_location_sharing)
            if (trackRecorder.isRecording) add(R.string.battery_optimization_track_recording)
            // Destination tracking counts as running whenever any destination is set.
            if (destinationTracker.currentDestination() != null) add(R.string.battery_optimization_destination_tracking)
        }
    }

}
