package target

/** A position the map is asked to show, with the label it was given (a `geo:` intent's query). */
data class LocationTarget(val latitude: Double, val longitude: Double, val label: String)
