package app.persistence.generated

import android.location.Location
import app.positions.ItemKind
import app.positions.RemoteUser
import common.LocationFix
import javax.inject.Inject
import persistence.AreaMapper

/** Maps location-sharing contacts ([RemoteUser]) to rows of the `user` table ([UserEntity]) and back. */
class RouteStorage @Inject constructor() : AreaMapper<RemoteUser, UserEntity> {

    override fun toDb(domainEntities: List<RemoteUser>): Array<UserEntity> =
        domainEntities.map { user ->
            val location = user.location
            UserEntity(
                id = user.itemId,
                externalId = user.externalId,
                consistencyVersion = user.consistencyVersion,
                creationTime = user.creationTime,
                modificationTime = user.modificationTime,
                name = user.name,
                symbol = user.symbol,
                color = user.sortOrder,
                enabled = user.enabled,
                recordTrack = user.recordTrack,
                location = if (location == null) LocationFix() else LocationFix(
                    location.latitude, location.longitude, location.altitude, location.accuracy, location.time
                ),
                pairingState = user.pairingState.code,
                requestId = user.requestId,
                userId = user.userId,
            )
        }.toTypedArray()

    override fun toDomain(dbEntities: List<UserEntity>): List<RemoteUser> =
        dbEntities.map { entity ->
            val fix = entity.location
            RemoteUser(
                name = entity.name,
                symbol = entity.symbol,
                sortOrder = entity.color,
                enabled = entity.enabled,
                recordTrack = entity.recordTrack,
                location = if (fix.latitude == null || fix.longitude == null) null else Location("").apply {
                    latitude = fix.latitude
                    longitude = fix.longitude
                    fix.altitude?.let { altitude = it }
                    fix.accuracy?.let { accuracy = it }
                    time = fix.timestamp
                },
                pairingState = ItemKind.fromCode(entity.pairingState),
                requestId = entity.requestId,
                userId = entity.userId,
            ).apply {
                itemId = entity.id
                externalId = entity.externalId
                consistencyVersion = entity.consistencyVersion
                creationTime = entity.creationTime
                modificationTime = entity.modificationTime
            }
        }
}
