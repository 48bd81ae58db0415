package app.track

/** Format version of a track data file: 0 = points without heart rate, 1 and later = with heart rate. */
data class TrackVersion(val value: Int = CURRENT) {
    companion object {
        const val CURRENT = 1
    }
}
