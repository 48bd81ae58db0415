/*
 * Immutable snapshot for the recorder panel. The defaults give zero heart rate and speed, heart
 * rate hidden, speed mode, no location and the feature enabled.
 */
package app.flow.ops

import app.track.TrackRecorderState
import geo.SpeedPace

data class TrackRecorderViewState(
    val trackRecorderState: TrackRecorderState = TrackRecorderState(),
    val heartRate: Int = 0,
    val showHeartRate: Boolean = false,
    val currentSpeed: Float = 0f,
    val showSpeedAlways: Boolean = false,
    val speedMode: SpeedPace = SpeedPace.SPEED,
    val locationAvailable: Boolean = false,
    val featureEnabled: Boolean = true,
)
