package tracking

import app.destination.DestinationWithData

/** The followed destination ([data], null for none) and the distance to it in metres, as text ("" when unknown). */
data class LocationFix(val data: DestinationWithData? = null, val distance: String = "")
