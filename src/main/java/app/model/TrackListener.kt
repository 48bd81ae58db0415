package app.model

import app.trackdata.TrackSeries

/** Hears of a shown track's data and of the point selected on it (the chart's highlight). */
interface TrackListener {
    fun onTrackDataChanged(trackData: TrackSeries?)

    fun onSelectionChanged(index: Int)

    fun onSelectionCleared()
}
