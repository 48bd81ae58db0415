package app.ui3

import app.destination.UserDestination
import app.inject.LocalItemDataSource
import app.positions.RemoteUser
import app.tracking2.LocationShareStatusChecker
import com.obrotia.maastokartat.location.LocationFactory
import com.obrotia.maastokartat.location.LocationTrackingService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** The contact list's no-connection notice: contacts are paired but the position sharing does not run. */
class ConnectionStateCombiner(
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : Function3<Boolean, Boolean, Continuation<Boolean>, Any?> {
    override fun invoke(pairingDone: Boolean, sharingActive: Boolean, continuation: Continuation<Boolean>): Any? =
        pairingDone && !sharingActive
}

/** Ticks once a minute so that the contacts' position freshness is worked out again. */
class LastUpdateTimeTracker(@Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        PeriodicEmitter(collector).run()
    }
}

/** The contact list's rows: each contact with its position status, its distance from the user and whether it is the destination. */
class RemoteUserListCombiner(
    @Suppress("UNUSED_PARAMETER") locationFactory: LocationFactory,
    private val statusChecker: LocationShareStatusChecker,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (Boolean, Any?, List<Any?>, Boolean, Unit) -> List<RemoteUserListData> {
    override suspend fun invoke(
        locationSharingEnabled: Boolean,
        destination: Any?,
        items: List<Any?>,
        sharingEnabled: Boolean,
        tick: Unit,
    ): List<RemoteUserListData> {
        val lastLocation = LocationTrackingService.lastLocation()
        return items.filterIsInstance<RemoteUser>().map { user ->
            val location = user.location
            val distance = if (lastLocation != null && location != null) lastLocation.distanceTo(location) else Float.NaN
            RemoteUserListData(
                id = user.id,
                name = user.name,
                symbol = user.symbol,
                color = user.sortOrder,
                pairingState = user.pairingState,
                positionStatus = statusChecker.getLocationStatus(user.id, location),
                distance = distance,
                isDestination = destination == UserDestination(user.id),
                enabled = user.enabled,
                locationSharingEnabled = locationSharingEnabled && sharingEnabled,
            )
        }
    }
}

/** The contacts of [ids] that the list deletes. */
suspend fun LocalItemDataSource.deleteByIds(vararg ids: Long): List<RemoteUser> =
    fetchItems(*ids).filterIsInstance<RemoteUser>()

