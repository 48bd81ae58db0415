/*
 * Supplies the list of remote users to draw on the map and holds the track sessions and marker
 * objects kept for each user id. positionFlow combines the stored users with the sharing-enabled
 * flag, and collectWhileResumed passes each result to updateMarkers. mapView, lifecycleOwner and
 * googleMap are public and are set to null by clear, which release also calls.
 */
package app.positions

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import app.common.LabelView
import app.remotes.data.RemoteUserRepository
import app.track.TrackSession
import app.tracking2.GetRemoteUserTrackRecorderUseCase
import app.tracking2.LocationShareStatusChecker
import lanmerex.overlay.DelegatingMap
import com.obrotia.maastokartat.R
import com.obrotia.maastokartat.remotes.RemoteLocationSharer
import host.ContainerState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class RemoteUserMapOverlay @Inject constructor(
    private val locationSharing: RemoteLocationSharer,
    val iconGenerator: LabelView,
    private val remoteUserRepository: RemoteUserRepository,
    val trackRecorderUseCase: GetRemoteUserTrackRecorderUseCase,
    val positionStatusUseCase: LocationShareStatusChecker,
) : com.obrotia.maastokartat.remotes.RemoteUsersHandler {

    var mapView: DelegatingMap? = null
    var lifecycleOwner: ContainerState? = null
    var googleMap: com.google.android.gms.common.i_2? = null
    val trackRecorders = mutableMapOf<Long, TrackSession>()
    val userMarkers = mutableMapOf<Long, MapMarkerInfo>()

    private val remoteUsersFlow by lazy {
        remoteUserRepository.localSource.observeAll()
    }
    private val trackingUsersFlow by lazy {
        locationSharing.sharingEnabled
    }
    private val markerFlow by lazy {
        // While sharing is on, only enabled users are emitted; when it is off, an empty list is
        // emitted, so no user gets a marker.
        combine(remoteUsersFlow, trackingUsersFlow) { users, sharing -> if (sharing) users.filter { it.isEnabled() } else emptyList() }
    }

    val positionFlow by lazy { markerFlow }

    /**
     * Requires mapView to be set, otherwise check throws IllegalStateException; the drawable is
     * scaled into a square bitmap whose side is the icon_size dimension.
     */
    fun createMarkerIcon(@DrawableRes id: Int): Bitmap {
        val context = mapView?.context
        check(context != null)
        val size = context.resources.getDimensionPixelSize(R.dimen.icon_size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        context.getDrawable(id)?.apply {
            setBounds(0, 0, bitmap.width, bitmap.height)
            draw(canvas)
        }

        return bitmap
    }

    /**
     * Emits once and completes; combine keeps that last value, so the combined flow in
     * collectWhileResumed still emits on every position change.
     */
    val eventFlow = flow {
        emit(Unit)
    }

    override fun release() = clear()

    /**
     * Disposes every track session and removes every marker icon before emptying both maps and
     * dropping the map and lifecycle references.
     */
    fun clear() {
        with(trackRecorders) {
            values.forEach(TrackSession::dispose)
            clear()
        }
        with(userMarkers) {
            values.forEach {
                it.icon.remove()
            }
            clear()
        }
        mapView = null
        lifecycleOwner = null
        googleMap = null
    }
}
