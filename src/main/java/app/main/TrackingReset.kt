/*
 * Ends tracking state: it calls the recorder's launchFinish, clears the destination target,
 * cancels any sharing job, then nulls the job and marks sharing disabled.
 */
package app.main

class TrackingReset(private val viewModel: MainViewModel) {
    suspend fun reset() {
        viewModel.trackRecorder.launchFinish()
        viewModel.destinationTracker.setTarget(null)
        val locationSharing = viewModel.locationSharing
        val sharingJob = locationSharing.sharingJob
        if (sharingJob != null) {
            sharingJob.cancel(null)
        }
        locationSharing.sharingJob = null
        locationSharing.sharingEnabledMutable.value = false
    }
}
