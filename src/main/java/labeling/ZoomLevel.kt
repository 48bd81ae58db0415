package labeling

/** The distance-marker tier a segment's labels use, under the name the segment markers import. */
typealias ZoomLevel = app.trackdata.ZoomLevel
