/*
 * Pairs a destination with its display title, symbol, color and optional position.
 */
package app.destination

import com.google.android.gms.maps.model.LatLng

data class DestinationWithData(
	val destination: LocationEvent,
	val title: String,
	val symbol: String,
	val color: Int,
	val latLng: LatLng?
)
