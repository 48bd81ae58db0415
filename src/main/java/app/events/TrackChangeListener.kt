package app.events

/** Listens to a track's changes ([Event.observers]); the map's track controller redraws on them. */
fun interface TrackChangeListener {
    /** The track's data was replaced or grew. */
    fun onTrackUpdated()
}

/** Tells the maps drawing this track that its data or points changed (the recorder calls it). */
fun Event.notifyTrackUpdated() {
    observers.forEach { it.onTrackUpdated() }
}
