/*
 * Converts between domain Group objects and DbGroup rows in both directions, copying the same
 * eight fields each way; it is injectable with no dependencies.
 */
package app.data.db

import item.Group
import persistence.AreaMapper
import javax.inject.Inject

/**
 * Group mapper.
 */
class GroupMapper @Inject constructor() : AreaMapper<Group, DbGroup> {

    /**
     * Builds a fresh Group per row with its no-argument constructor and assigns fields inside
     * apply; output keeps input order and length, and an empty list gives an empty list.
     */
    override fun toDomain(dbEntities: List<DbGroup>): List<Group> =
        dbEntities.map { entity ->
            Group().apply {
                // The row id becomes itemId, the only field renamed between the two shapes.
                itemId = entity.id
                externalId = entity.externalId
                consistencyVersion = entity.consistencyVersion
                creationTime = entity.creationTime
                modificationTime = entity.modificationTime
                title = entity.title
                description = entity.description
                visible = entity.visible
            }
        }

    /**
     * Returns an array rather than a list, as the AreaMapper override requires.
     */
    override fun toDb(domainEntities: List<Group>): Array<DbGroup> =
        domainEntities.map { entity ->
            DbGroup(
                id = entity.itemId,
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
