package app.positions

import android.location.Location

/** The members the sharing, pairing and track code read on a [RemoteUser]. */
fun RemoteUser.isEnabled(): Boolean = enabled

fun RemoteUser.isRecordTrack(): Boolean = recordTrack

fun RemoteUser.getLocation(): Location? = location

fun RemoteUser.updateLocation(location: Location) {
    this.location = location
}

/** Name of this contact's route file (`<fileKey>.trk`) in the track data directory. */
val RemoteUser.fileKey: String
    get() = externalId

/** A copy of this contact with its pairing state and user id replaced; id, times and the rest are kept. */
fun RemoteUser.copy(pairingState: ItemKind = this.pairingState, userId: String = this.userId): RemoteUser {
    val source = this
    return RemoteUser(name, symbol, sortOrder, enabled, recordTrack, location, pairingState, requestId, userId).apply {
        itemId = source.itemId
        externalId = source.externalId
        consistencyVersion = source.consistencyVersion
        creationTime = source.creationTime
        modificationTime = source.modificationTime
    }
}

/** The contact's colour on the map and in the list, kept in [RemoteUser.sortOrder] (the `user` table's `color`). */
var RemoteUser.color: Int
    get() = sortOrder
    set(value) {
        sortOrder = value
    }
