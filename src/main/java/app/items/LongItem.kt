package app.items

import com.google.android.gms.maps.model.LatLng

/** A row of the place list: a place with the title of its group and, once known, its distance from the user. */
data class LongItem(val id: Long, val title: String, val symbol: String, val timestamp: Long,
                    val groupName: String, val color: Int, val latLng: LatLng, val distance: Float? = null) : app.common.TimeProvider {
    /** The list's id of the row (the item's id). */
    override fun getTimeMillis(): Long = id
}
