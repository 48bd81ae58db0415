/*
 * Snapshot of a marker's look, compared field by field to skip redraws.
 */
package app.flow

import com.google.android.gms.maps.model.LatLng

class MarkerData(
    val title: String?,
    val symbol: String,
    val color: Int,
    val latLng: LatLng,
    val visible: Boolean,
    val zIndex: Float
)
