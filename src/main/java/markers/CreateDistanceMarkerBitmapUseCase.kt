package markers

/** Draws a track's distance markers (the outlined distance labels): ScaleStyles, under the name the track preview injects it. */
typealias CreateDistanceMarkerBitmapUseCase = app.track3.ScaleStyles
