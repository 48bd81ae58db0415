/*
 * Posts at most one prompt about enabling background speed tracking, after calling the track
 * recorder's launchFinish. It returns without posting if the prompt was already shown, track data
 * or its current segment is missing, battery optimizations are already ignored, or no point pair
 * in the segment qualifies.
 */
package app.main

import app.flow2.AngleUtils
import com.obrotia.maastokartat.R

class SpeedWarningCheck(private val viewModel: MainViewModel) {
    suspend fun check() {
        viewModel.trackRecorder.launchFinish()
        do {
            if (viewModel.uiStatePrefs.ignoreBatteryOptimizationsShown)
                return
            val trackData = viewModel.trackRecorder.locationSource.trackData ?: return
            val segment = trackData.currentSegment() ?: return
            val ignoreState = viewModel.ignoreBatteryOptimizationsUseCase.execute()
            if (ignoreState.ignoring)
                return
            if (segment.points.size <= 1)
                return
            var i = 1
            val points = segment.points
            // Looks for two consecutive points at least 60 s and 50 distance units apart.
            while (true) {
                if (i >= points.size)
                    break
                // The millisecond gap is divided with integer division: 60,000 gives 60 and
                // qualifies, while 59,999 gives 59 and does not.
                if (((points[i].timestamp - points[i - 1].timestamp) / 1000) >= 60L &&
                    AngleUtils.distanceBetween(points[i - 1].latLng, points[i].latLng) >= 50.0f) {
                    viewModel.postEvent(
                        IgnoreBatteryOptimizationsState(ignoreState, null, R.string.enable_background_speed_tracking_description, 2)
                    )
                    return
                }
                i++
            }
            return
        } while (false)
    }
}
