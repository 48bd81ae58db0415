package sensors

/** How far the compass reading can be trusted, as the sensor reports it: the compass's own accuracy levels. */
typealias CompassAccuracy = app.compass.AccuracyLevel
