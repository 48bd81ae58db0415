/*
 * Mutable model of a remote user that shares location, with defaults for a new user; latLng and
 * isPaired are worked out again on each read from location and pairingState.
 */
package app.positions

import android.location.Location
import androidx.annotation.ColorInt
import app.common.IdentifiedItem
import com.google.android.gms.maps.model.LatLng
import java.util.UUID

/**
 * requestId defaults to the text before the first hyphen of a random UUID, which is its first
 * eight hex characters.
 */
class RemoteUser(
    var name: String = "",
    val symbol: String = "user",
    var sortOrder: Int = DEFAULT_COLOR,
    var enabled: Boolean = true,
    var recordTrack: Boolean = true,
    var location: Location? = null,
    var pairingState: ItemKind = ItemKind.NEW_USER,
    var requestId: String = UUID.randomUUID().toString().let { it.substring(0, it.indexOf("-")) },
    var userId: String = "",
) : IdentifiedItem() {
    // Null until a location has been set.
    val latLng: LatLng?
        get() = location?.let { LatLng(it.latitude, it.longitude) }
    val isPaired: Boolean
        get() = pairingState == ItemKind.PAIRED

    companion object {
        val PALETTE = colors
        @ColorInt
        val DEFAULT_COLOR = PALETTE[3]
    }
}
