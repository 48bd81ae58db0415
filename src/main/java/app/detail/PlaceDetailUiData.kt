package app.detail

import com.google.android.gms.maps.model.LatLng

/** What the place detail screen shows of a place: its texts, symbol and group, its location and its distance from here (NaN when unknown). */
data class PlaceDetailUiData(
    override val id: Long,
    override val title: String,
    override val description: String,
    override val url: String,
    override val symbol: String,
    override val color: Int,
    override val groupName: String?,
    val latLng: LatLng,
    val distance: Float,
) : DetailItem
