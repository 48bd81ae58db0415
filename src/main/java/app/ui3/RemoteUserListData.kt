/*
 * Immutable row model for one remote user; data class equality over all fields lets identical
 * lists compare equal. As a TimeProvider it reports the id as its time.
 */
package app.ui3

import app.common.TimeProvider
import app.positions.ItemKind
import app.positions.ReceiveStatus

data class RemoteUserListData(
    @JvmField val id: Long,
    @JvmField val name: String,
    @JvmField val symbol: String,
    @JvmField val color: Int,
    val pairingState: ItemKind,
    @JvmField val positionStatus: ReceiveStatus,
    @JvmField val distance: Float,
    @JvmField val isDestination: Boolean,
    val enabled: Boolean,
    val locationSharingEnabled: Boolean
) : TimeProvider {
    override fun getTimeMillis() = id
}
