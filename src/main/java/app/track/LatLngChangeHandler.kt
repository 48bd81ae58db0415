package app.track

import com.google.android.gms.maps.model.LatLng
import com.obrotia.maastokartat.track.moveCameraIfFar
import kotlin.jvm.internal.Ref

/**
 * Handles one combined (drag state, position) value: while the flag is set, remembers the new
 * position in [previous] and moves the camera of [track] from the previous position if needed.
 */
suspend fun latLngChangeHandler(
    previous: Ref.ObjectRef<LatLng>,
    track: com.obrotia.maastokartat.track.TrackChartsFragment,
    value: Pair<Boolean, LatLng?>,
) {
    val it = value
    val isDragState = it.first
    val latLng = it.second
    // While the flag is false previous stays unchanged, so the next drag compares against the last
    // position seen during a drag.
    if (isDragState) {
        val previousLatLng = previous.element
        // Updated before the camera move; both positions may be null and are passed on unchanged.
        previous.element = latLng
        com.obrotia.maastokartat.track.TrackChartsFragment.moveCameraIfFar(track, latLng, previousLatLng)
    }
}
