/*
 * Holds one place parsed by Gson from JSON fields such as "Name" and "Latitude". It keeps the raw
 * coordinates private and exposes them only as a Maps LatLng, and `@Transient` makes Gson skip
 * `distance`.
 */
package com.obrotia.maastokartat.search

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/**
 * Place returned by a search
 */
data class SearchResult(
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("Type")
    val type: String? = null,
    @SerializedName("Municipality")
    val municipality: String? = null,
    @SerializedName("Area")
    val area: String? = null,
    @SerializedName("Latitude")
    private val mLatitude: Double = 0.0,
    @SerializedName("Longitude")
    private val mLongitude: Double = 0.0,
    @Transient var distance: Float = 0f
) {
    /**
     * A new LatLng is built from the stored coordinates on every read, so nothing is cached.
     */
    val latLng: LatLng
        get() = LatLng(mLatitude, mLongitude)
}
