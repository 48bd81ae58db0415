package app.persistence.generated

import app.data.db.ItemRecord
import common.LocationFix

/** Room entity of the `user` table: a location-sharing contact. */
data class UserEntity(
    @JvmField val id: Long,
    @JvmField val externalId: String,
    @JvmField val consistencyVersion: Int,
    @JvmField val creationTime: Long,
    @JvmField val modificationTime: Long,
    @JvmField val name: String,
    @JvmField val symbol: String,
    @JvmField val color: Int,
    @JvmField val enabled: Boolean,
    @JvmField val recordTrack: Boolean,
    @JvmField val location: LocationFix,
    @JvmField val pairingState: Int,
    @JvmField val requestId: String,
    @JvmField val userId: String,
) : ItemRecord
