/*
 * Immutable snapshot of a place's editable fields, with an optional position and timestamp and a
 * new-item flag.
 */
package app.coordinates

import com.google.android.gms.maps.model.LatLng

data class PlaceEditData(
    val title: String,
    val description: String,
    val groupId: Long,
    val symbol: String,
    val color: Int,
    val url: String,
    val latLng: LatLng?,
    val timestamp: Long?,
    val isNew: Boolean
)
