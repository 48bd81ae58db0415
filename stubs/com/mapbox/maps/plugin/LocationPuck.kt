// Stand-in for the Mapbox Maps SDK location puck (not served): how the user's location is drawn, held as data.
package com.mapbox.maps.plugin

sealed class LocationPuck

data class LocationPuck2D(var scaleExpression: String? = null) : LocationPuck()
