package app.location

import android.location.Location

/** A location source became usable ([enabled]) or unusable; sent into a location flow. */
data class SourceUpdate(val enabled: Boolean, val source: LocationSource)

/** A location delivered by [source]; sent into a location flow. */
data class ListMarker(val location: Location, val source: LocationSource)
