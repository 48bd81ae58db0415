/*
 * Converts between DbTrack rows and Track domain objects by copying each field one to one, with no
 * defaults or conversions. Reading a row and writing it back therefore keeps all its values,
 * including a null groupId.
 */
package app.data.db

import items.Track
import persistence.AreaMapper
import javax.inject.Inject

/** Room DB Track entity mapper */
class TrackMapper @Inject constructor() : AreaMapper<Track, DbTrack> {

    /**
     * Presized to the input size and kept in input order; an empty input gives an empty list.
     */
    override fun toDomain(dbEntities: List<DbTrack>) = ArrayList<Track>(dbEntities.size).apply {
        for (dbEntity in dbEntities) {
            // A fresh Track per row, so no two results share an object.
            val domainEntity = Track()
            // The row's primary key becomes itemId, and toDb reads it back from there.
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
            domainEntity.duration = dbEntity.duration
            domainEntity.pauseDuration = dbEntity.pauseDuration
            domainEntity.length = dbEntity.length
            domainEntity.sticky = dbEntity.sticky
            domainEntity.type = dbEntity.type
            domainEntity.area = dbEntity.area
            add(domainEntity)
        }
    }

    /** maps between domain object and room DB entity */
    override fun toDb(domainEntities: List<Track>) =
        ArrayList<DbTrack>().apply {
            for (domainEntity in domainEntities)
                // Arguments are positional in DbTrack's constructor order. An itemId of 0 lets
                // Room auto-generate the id on insert.
                add(DbTrack(domainEntity.itemId, domainEntity.externalId, domainEntity.consistencyVersion, domainEntity.creationTime, domainEntity.modificationTime,
                        domainEntity.title, domainEntity.description, domainEntity.url, domainEntity.symbol, domainEntity.timestamp,
                        domainEntity.groupId, domainEntity.color, domainEntity.duration, domainEntity.pauseDuration, domainEntity.length,
                    domainEntity.sticky, domainEntity.type, domainEntity.area))
        }.toTypedArray()
}
