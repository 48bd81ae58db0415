package app.gpx

/** Garmin's TrackPointExtension of a GPX track point: its heart rate. */
class TrackPointExtension(val hr: Int)
