package app.data.db

import com.google.android.gms.maps.model.LatLng
import app.items.LongItem
import util.AnnotationUtils

/** used to read data for place list */
data class PlaceListData(val id: Long, val title: String, val symbol: String, val timestamp: Long,
                           val groupName: String?, val color: Int, val latitude: Double?, val longitude: Double?) {

    /**
     * Coordinates are used only when both are present and pass isValidLocation. Otherwise 0/0 is
     * used, which can't be told apart from a real 0/0. A null group name becomes "".
     */
    companion object {
        /** maps between room DB entity and domain list item, invalid or missing coordinates become 0/0 */
        fun toDomain(dbEntity: PlaceListData) =
            LongItem(dbEntity.id, dbEntity.title, dbEntity.symbol, dbEntity.timestamp, dbEntity.groupName ?: "",
            dbEntity.color, if (dbEntity.latitude != null && dbEntity.longitude != null && AnnotationUtils.isValidLocation(dbEntity.latitude, dbEntity.longitude))
                LatLng(dbEntity.latitude, dbEntity.longitude) else LatLng(0.0, 0.0))
    }
}
