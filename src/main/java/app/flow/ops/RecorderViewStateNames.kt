package app.flow.ops

import app.track.TrackRecorderState

// The names RecorderButtons.showRecorderControls reads from the recorder's view state, on the members
// TrackRecorderViewState and TrackRecorderState hold them under.

/** The belt's heart rate is shown (heart-rate measurement on). */
val TrackRecorderViewState.heartRateVisible: Boolean get() = showHeartRate

/** The speed is shown whether or not a recording runs (the "show speed always" setting). */
val TrackRecorderViewState.speedVisible: Boolean get() = showSpeedAlways

/** The current speed, m/s. */
val TrackRecorderViewState.speed: Float get() = currentSpeed

/** The recording's values (duration, distance) are shown in the pill: a recording runs or holds a track. */
val TrackRecorderViewState.sensorsInline: Boolean
    get() = trackRecorderState.recording || trackRecorderState.length > 0f || trackRecorderState.duration > 0L

/** The recording's duration and length. */
val TrackRecorderViewState.stats: TrackRecorderState get() = trackRecorderState

/** The recorded length, m. */
val TrackRecorderState.distance: Float get() = length
