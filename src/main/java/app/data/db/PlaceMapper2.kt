package app.data.db

import app.model.Place
import app.storage.AreaMapper
import javax.inject.Inject

/**
 * Place mapper.
 */
class PlaceMapper @Inject constructor() : AreaMapper<Place, DbGroup> {

    override fun toDomainEntities(dbEntities: List<DbGroup>): List<Place> =
        dbEntities.map { entity ->
            Place().apply {
                id = entity.id
                externalId = entity.externalId
                consistencyVersion = entity.consistencyVersion
                creationTime = entity.creationTime
                modificationTime = entity.modificationTime
                title = entity.title
                description = entity.description
                visible = entity.visible
            }
        }

    override fun toDbEntities(domainEntities: List<Place>): Array<DbGroup> =
        domainEntities.map { entity ->
            DbGroup(
                id = entity.id,
                externalId = entity.externalId,
                consistencyVersion = entity.consistencyVersion,
                creationTime = entity.creationTime,
                modificationTime = entity.modificationTime,
                title = entity.title,
                description = entity.description,
                visible = entity.visible,
            )
        }.toTypedArray()
}
