package app.destination

/** A contact as the destination, under the name the contact screens use. */
typealias DestinationTarget = UserDestination
