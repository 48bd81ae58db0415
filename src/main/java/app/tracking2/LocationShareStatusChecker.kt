/*
 * Classifies a remote user's location as fresh, old or not received. A location counts only when
 * it exists, sharing is enabled and the id is among the sharer's remote user ids.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tracking2

import android.location.Location
import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import javax.inject.Inject
import app.positions.ReceiveStatus

class LocationShareStatusChecker @Inject constructor(
    val locationSharing: RemoteLocationSharer
) {
    fun getLocationStatus(
        id: Long,
        location: Location?
    ): ReceiveStatus {
        val currentTime = System.currentTimeMillis()
        return when {
            location != null &&
                    locationSharing.isLocationSharingEnabled() &&
                    id in locationSharing.remoteUserIds ->
                if (location.time >= currentTime - 2 * 60 * 1000) {
                    ReceiveStatus.RECEIVED_AND_FRESH
                } else {
                    ReceiveStatus.RECEIVED_BUT_OLD
                }

            else -> ReceiveStatus.NOT_RECEIVED
        }
    }
}
