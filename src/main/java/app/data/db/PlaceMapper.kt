/*
 * Converts between DbPlace rows and Place domain objects, one for one and field by field. Null
 * coordinates become a 0/0 location and null altitude becomes NaN. toDb writes those values back,
 * so a row that had missing coordinates is saved as 0/0.
 */
package app.data.db

import com.google.android.gms.maps.model.LatLng
import app.model.Place
import persistence.AreaMapper
import javax.inject.Inject

/** Room DB place entity mapper */
class PlaceMapper @Inject constructor() : AreaMapper<Place, DbPlace> {

    /** maps between room DB entity and domain object */
    override fun toDomain(dbEntities: List<DbPlace>) = ArrayList<Place>(dbEntities.size).apply {
        // Keeps the input order, so the result lines up index by index with the rows; an empty
        // list gives an empty list.
        for (dbEntity in dbEntities) {
            // A new Place per row, so the results share no state.
            val domainEntity = Place()
            domainEntity.itemId = dbEntity.id
            domainEntity.externalId = dbEntity.externalId
            domainEntity.consistencyVersion = dbEntity.consistencyVersion
            domainEntity.creationTime = dbEntity.creationTime
            domainEntity.modificationTime = dbEntity.modificationTime
            domainEntity.title = dbEntity.title
            domainEntity.description = dbEntity.description
            domainEntity.url = dbEntity.url
            domainEntity.symbol = dbEntity.symbol
            domainEntity.timestamp = dbEntity.timestamp
            domainEntity.groupId = dbEntity.groupId
            domainEntity.color = dbEntity.color
            // Both coordinates must be non-null. For example, latitude 48.1 with longitude null
            // gives LatLng(0.0, 0.0), and the 48.1 is lost. Unlike the list mapping, no validity
            // check is applied here.
            domainEntity.location = if (dbEntity.latitude != null && dbEntity.longitude != null)
                LatLng(dbEntity.latitude, dbEntity.longitude) else LatLng(0.0, 0.0)
            // NaN marks a missing altitude; since NaN never equals itself, test it with isNaN.
            domainEntity.altitude = dbEntity.altitude ?: Double.NaN
            add(domainEntity)
        }
    }

    /** maps between domain object and room DB entity */
    override fun toDb(domainEntities: List<Place>): Array<DbPlace> {
        val dbEntities = ArrayList<DbPlace>()
        for (domainEntity in domainEntities) {
            // The arguments are positional, so their order must match the DbPlace constructor.
            dbEntities.add(DbPlace(domainEntity.itemId, domainEntity.externalId, domainEntity.consistencyVersion,
                    domainEntity.creationTime, domainEntity.modificationTime, domainEntity.title, domainEntity.description, domainEntity.url, domainEntity.symbol,
                    domainEntity.timestamp, domainEntity.groupId, domainEntity.color,
                    domainEntity.location.latitude, domainEntity.location.longitude, domainEntity.altitude))
        }
        return dbEntities.toTypedArray()
    }
}
