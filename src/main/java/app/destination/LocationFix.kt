package app.destination

/** A place followed as destination, by its id, under the name the place detail screen uses. */
typealias LocationFix = PlaceDestination
